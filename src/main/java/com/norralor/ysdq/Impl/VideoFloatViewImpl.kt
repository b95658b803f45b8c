/*
 * Inflates the reward float layout in onCreateView, then sets its content text to a fixed message
 * in onViewCreated.
 */
package com.norralor.ysdq.Impl

import android.view.LayoutInflater
import android.view.View

import com.norralor.ysdq.databinding.LayoutRewardFloatBinding
import com.evdatia.tools.ad.VideoCustomView

class VideoFloatViewImpl : VideoCustomView {
    /**
     * Assigned in onCreateView, so onViewCreated must run after it.
     */
    private lateinit var binding: LayoutRewardFloatBinding
    override fun onCreateView(layoutInflater: LayoutInflater): View {
        binding = LayoutRewardFloatBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View) {
        binding.contentText.text = "奖励申请中, 请勿退出"
    }
}
