/*
 * Runs nodes in list order, entering each node whose enter condition holds and skipping the rest.
 * A node hands control back by calling next() through its exit. The current node is the only
 * state, and onComplete runs once no later node qualifies.
 */
package com.evdatia.tools.workflow

import com.evdatia.tools.utils.LogUtils

/**
 * 顺序工作流
 */
class SequenceWorkFlow(private val nodes: List<WorkFlowNode>, private val onComplete: () -> Unit = {}) : WorkFlow {

    private var currentNode: WorkFlowNode? = null

    override fun start() {
        // If no node qualifies, nothing is entered and onComplete is not called here.
        currentNode = nodes.find { it.enterCondition() }
        currentNode?.enter(this)
    }

    override fun next() {
        val currentNode = this.currentNode
        if (currentNode == null) {
            LogUtils.e("EvdaTia.Tools.WorkFlow", "current node is null, forget to call start() ? ")
            return
        }
        val currentIndex = nodes.indexOf(currentNode)
        if (currentIndex == -1) return

        // Conditions are evaluated at this moment: with nodes A, B and C, current node A and B's
        // condition false, C is entered.
        val nextNode = nodes.withIndex()
            .find { it.index > currentIndex && it.value.enterCondition() }
            ?.value
        this.currentNode = nextNode
        if(nextNode == null) {
            LogUtils.d("EvdaTia.Tools.WorkFlow", "nextNode not found, work flow exit.")
            onComplete()
        } else {
            LogUtils.d("EvdaTia.Tools.WorkFlow", "nextNode found, ready to enter.")
            nextNode.enter(this)
        }
    }
}
