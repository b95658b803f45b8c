package com.evdatia.tools.workflow

/**
 * 工作流结点，用于定义工作流中的各个结点。业务流程由结点组成。
 */
interface WorkFlowNode {
    /**
     * 结点进入条件
     */
    fun enterCondition(): Boolean {
        return true
    }

    /**
     * 结点进入回调，在这个方法中执行结点的业务逻辑。
     * @param workFlow 当前工作流，用于控制工作流的下一步。通常在业务逻辑中调用 exit() 退出结点。
     */
    fun enter(workFlow: WorkFlow)

    /**
     * 结点退出回调，表示结点被完全执行后回调。
     */
    fun exit(workFlow: WorkFlow) {
        // Default exit hands control back to the workflow; calling it twice advances twice.
        workFlow.next()
    }
}
