/*
 * Runs a consent flow for the app's service agreement and privacy policy through two dialogs that
 * cannot be cancelled. The constructor inflates the main dialog, fills its text with styled and
 * clickable spans, and adds one of two button layouts chosen by strictMode. In strict mode,
 * agreeing needs a ticked checkbox, and disagreeing closes the dialog and calls onDisagree at
 * once. Otherwise, disagreeing swaps to a second confirmation dialog whose buttons call onAgree or
 * onDisagree. Callers construct the object and then call show.
 */
package com.norralor.ysdq.Impl

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.qmuiteam.qmui.kotlin.dip
import com.qmuiteam.qmui.span.QMUIBlockSpaceSpan
import com.norralor.ysdq.R
import com.norralor.ysdq.databinding.DialogPrivacyBinding
import com.norralor.ysdq.databinding.LayoutPrivacyActionDefaultBinding
import com.norralor.ysdq.databinding.LayoutPrivacyActionStrictBinding
import com.norralor.ysdq.databinding.LayoutPrivacyConfirmBinding
import com.norralor.ysdq.utils.UrlClickableSpan
import com.evdatia.tools.ConfigInterface
import com.evdatia.tools.ToolInit
import com.evdatia.tools.utils.SpanUtils
import com.evdatia.tools.utils.onThrottleClick

/**
 * onAgree and onDisagree run only from the button handlers wired in init, and both default to
 * doing nothing.
 */
class PrivacyDialogImpl(
    private val context: Context,
    strictMode: Boolean = false,
    onAgree: () -> Unit = {},
    onDisagree: () -> Unit = {}
) {
    // Both vals are assigned inside the run blocks in init, which is allowed because run is inline
    // and calls its block exactly once.
    private val privacyDialog: AppCompatDialog
    private val confirmDialog: AppCompatDialog

    init {
        DialogPrivacyBinding.inflate(
            LayoutInflater.from(context)
        ).run privacyBinding@{
            privacyDialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
                // The layout fills the dialog window.
                setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Back presses and taps outside cannot dismiss either dialog, so the only ways out
                // are the button handlers below.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            // Without LinkMovementMethod, the ClickableSpan links built by buildPrivacyContent
            // would not receive taps.
            content.movementMethod = LinkMovementMethod.getInstance()
            content.text = buildPrivacyContent()

            LayoutPrivacyConfirmBinding.inflate(
                LayoutInflater.from(context)
            ).run {
                // Here content is the confirm binding's view, because the nearer receiver shadows
                // the privacy binding's content set just above.
                content.text = "您需要同意本协议与隐私政策才能继续使用${context.getString(R.string.app_name)}"
                confirmDialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).apply {
                    setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
                if (strictMode) {
                    LayoutPrivacyActionStrictBinding.inflate(
                        LayoutInflater.from(context)
                    ).run {
                        privacyActionContainer.addView(root)
                        btnAgree.onThrottleClick {
                            // With the checkbox unticked, the tap only shows a toast and the
                            // dialog stays open.
                            if (!checkbox.isChecked) {
                                Toast.makeText(context, "请先阅读并同意协议", Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                onAgree()
                                privacyDialog.dismiss()
                            }
                        }
                        privacyLink.movementMethod = LinkMovementMethod.getInstance()
                        privacyLink.text = buildTipsContent(true)
                    }
                    // The label is needed because the confirm binding also has a btnDisagree, and
                    // without it the handler would attach to the confirm dialog's button. This
                    // handler dismisses first and then calls onDisagree.
                    this@privacyBinding.btnDisagree.onThrottleClick {
                        privacyDialog.dismiss()
                        onDisagree()
                    }
                } else {
                    LayoutPrivacyActionDefaultBinding.inflate(
                        LayoutInflater.from(context)
                    ).run {
                        privacyActionContainer.addView(root)
                        privacyLink.movementMethod = LinkMovementMethod.getInstance()
                        privacyLink.text = buildTipsContent()
                        btnAgree.onThrottleClick {
                            // The agree label is marked selected, and onAgree and the dismiss run
                            // 300 ms later, so the selected state shows briefly before the dialog
                            // closes.
                            agreeText.isSelected = true
                            btnAgree.postDelayed({
                                onAgree()
                                privacyDialog.dismiss()
                            }, 300)
                        }
                    }
                    // Outside the action layout's run block, btnAgree and btnDisagree resolve to
                    // the confirm binding, so these handlers belong to the confirmation dialog.
                    // The privacy dialog is already dismissed by then.
                    btnAgree.onThrottleClick {
                        onAgree()
                        confirmDialog.dismiss()
                    }
                    btnDisagree.onThrottleClick {
                        onDisagree()
                        confirmDialog.dismiss()
                    }
                    // Disagreeing in default mode calls neither callback. It hides the privacy
                    // dialog and shows the confirmation dialog, which must then decide.
                    this@privacyBinding.btnDisagree.onThrottleClick {
                        privacyDialog.dismiss()
                        confirmDialog.show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * config is read once, when the companion is first initialized, so ToolInit must have its
         * config set before this class is used.
         */
        private val config: ConfigInterface = ToolInit.config

        /**
         * Each read rebuilds the URL. For example, project code P, client C and channel K give
         * passportUrl followed by "/api/notice/html/P/C/K/PRIVACY"; serviceUrl differs only in
         * ending with AGREEMENT.
         */
        val privacyUrl
            get() = config.passportUrl + "/api/notice/html/${config.projectCode}/${config.appClient}/${config.channel}/PRIVACY"

        val serviceUrl
            get() = config.passportUrl + "/api/notice/html/${config.projectCode}/${config.appClient}/${config.channel}/AGREEMENT"
    }

    // The text is built as a greeting heading, a sentence linking the agreement and the policy, a
    // subheading, and a set of bullet items, each preceded by a block-space span. The builder is
    // copied into a SpannedString, so the returned text is not mutable.
    private fun buildPrivacyContent(): CharSequence {
        return SpannableStringBuilder().apply {
            append(
                SpanUtils.makeSpan(
                    "欢迎您使用${context.getString(R.string.app_name)}:",
                    ForegroundColorSpan(context.getColor(R.color.primaryText)),
                    AbsoluteSizeSpan(14, true)
                )
            )
                .append("\n")

            append("我们将通过")
            append(
                SpanUtils.makeSpan(
                    "《服务协议》",
                    UrlClickableSpan(
                        context,
                        serviceUrl,
                        context.getColor(R.color.primaryBlue),
                        "服务协议"
                    )
                )
            )
            append("和")
            append(
                SpanUtils.makeSpan(
                    "《隐私协议》",
                    UrlClickableSpan(
                        context,
                        privacyUrl,
                        context.getColor(R.color.primaryBlue),
                        "隐私协议"
                    )
                )
            )
            append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。\n")

            // The "[space]" placeholder carries a QMUIBlockSpaceSpan whose height comes from
            // dip(4), converted from dp to pixels for this context.
            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(4))))
            append(
                SpanUtils.makeSpan(
                    "现向您做如下说明:",
                    ForegroundColorSpan(context.getColor(R.color.primaryText)),
                    AbsoluteSizeSpan(14, true)
                )
            ).append("\n")
            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(4))))
            append("* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;\n")

            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(4))))
            append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n")

            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(4))))
            append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。\n")

            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(4))))
            append(
                SpanUtils.makeSpan(
                    "${context.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解:",
                    ForegroundColorSpan(context.getColor(R.color.primaryText)),
                    AbsoluteSizeSpan(14, true)
                )
            ).append("\n")
            // Before the last item the gap is dip(8), twice the earlier gaps.
            append(SpanUtils.makeSpan("[space]", QMUIBlockSpaceSpan(context.dip(8))))
            append("* 我们会申请存储空间权限信息，申请该权限是为了获取缓存信息，实现应用软件功能；\n")
        }.run { SpannedString(this) }
    }

    // Produces the one-line prompt next to the action buttons, with the same two links and URLs as
    // the main text.
    private fun buildTipsContent(isStrict: Boolean = false): CharSequence {
        return SpannableStringBuilder().apply {
            append("请您阅读并同意")
            append(SpanUtils.makeSpan("《服务协议》", UrlClickableSpan(context, serviceUrl, context.getColor(R.color.primaryBlue), "服务协议")))
            append("和")
            append(SpanUtils.makeSpan("《隐私协议》", UrlClickableSpan(context, privacyUrl, context.getColor(R.color.primaryBlue), "隐私协议")))
        }.run { SpannedString(this) }
    }

    // Only the privacy dialog is shown here; the confirmation dialog appears only through the
    // default-mode disagree button.
    fun show() {
        privacyDialog.show()
    }
}
