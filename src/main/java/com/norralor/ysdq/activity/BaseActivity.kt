/*
 * Base activity that pins font scale to 1.0 and sets dark status bar text. It also offers a lazy
 * main-thread Handler routed to handlerMsg and optional EventBus registration through regEvent,
 * and undoes both in onDestroy.
 */
package com.norralor.ysdq.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import org.greenrobot.eventbus.EventBus

open class BaseActivity : QMUIActivity() {
    override fun attachBaseContext(newBase: Context?) {
        // 防止系统字体修改后，影响了app内部字体大小
        val newConfig = Configuration(newBase?.resources?.configuration)
        newConfig.fontScale = 1.0f
        // The override must be applied before resources are first read, so it is set here ahead of
        // onCreate.
        applyOverrideConfiguration(newConfig)
        super.attachBaseContext(newBase)
    }

    private val handler: Handler by lazy {
        // Returns handlerMsg's result, so subclasses report whether they consumed the message.
        Handler(Looper.getMainLooper()) {
            handlerMsg(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        //注册回调事件
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.qmuiteam.qmui.arch.R.anim.slide_still,
            com.qmuiteam.qmui.arch.R.anim.slide_out_right
        )
    }

    open fun regEvent(): Boolean {
        return false
    }

    override fun canDragBack(): Boolean {
        return false
    }

    protected fun getMHandler(): Handler {
        return handler
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending message and callback so none run after destroy, creating the handler
        // first if it was never used.
        getMHandler().removeCallbacksAndMessages(null)
        if (regEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected open fun handlerMsg(msg: Message): Boolean {
        return false
    }
}
