/*
 * Drives a sequence of nodes: start() begins it, and next() advances past the current node.
 */
package com.evdatia.tools.workflow

interface WorkFlow {
    fun start()
    fun next()
}
