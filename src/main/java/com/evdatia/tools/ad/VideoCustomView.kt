/*
 * onCreateView may return null; onViewCreated receives a created view.
 */
package com.evdatia.tools.ad

import android.view.LayoutInflater
import android.view.View

interface VideoCustomView {

    fun onCreateView(layoutInflater: LayoutInflater): View?

    fun onViewCreated(view: View)

}
