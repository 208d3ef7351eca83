/*
 * Shows a list of appeals, one card per Appeal, and reports a tapped card's Appeal through
 * itemListener. Each holder fills its card from one Appeal: the alias as title, the device picture
 * loaded by Glide, the creation time and appeal reason each placed into a string resource by
 * getFormatString, and a footer badge picked from the appeal state. The adapter only reads its
 * list and never changes it, so whoever owns that list must notify the adapter when it changes.
 */
package com.hikvision.b_sight_setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ItemImageBinding
import hik.common.sight.businesscommon.networkmodule.appeal.data.Appeal
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndSecond
import hik.common.sight.businesscommon.utils.getFormatString

class AppealAdapter(
    private var list: MutableList<Appeal>,
    val itemListener: (Appeal) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppealHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppealHolder).bind(list[position])
    }

    /**
     * Inner class, so it can reach the adapter's itemListener; the context and resources are taken
     * once from the row view and reused on every bind.
     */
    inner class AppealHolder(private val binding: ItemImageBinding): RecyclerView.ViewHolder(binding.root){

        private val context: Context = binding.root.context

        private val resources = binding.root.resources

        fun bind(bean: Appeal) {
            binding.titleView.text = bean.alias
            Glide.with(binding.root.context)
                .load(bean.devicePicture)
                .placeholder(R.drawable.default_material_list)
                .error(R.drawable.default_material_list)
                .into(binding.iconView)
            // The creation time is first formatted to seconds by getEnglishFormatTimeEndSecond,
            // then passed as the single argument for the setting_appeal_time resource; the reason
            // below follows the same pattern.
            val time = getFormatString(
                context, R.string.setting_appeal_time,
                arrayOf(getEnglishFormatTimeEndSecond(bean.createTime))
            )
            val reason = getFormatString(
                context,
                R.string.setting_appeal_reason,
                arrayOf(bean.appealReason),
            )
            binding.subtitleView.text = time
            binding.descriptionView.text = reason
            setStatus(bean.appealState)
            // The listener is set again on each bind, so a recycled row reports the Appeal it
            // currently shows, not the one it first held.
            itemView.setOnClickListener {
                itemListener.invoke(bean)
            }
        }


        /**
         * Matches the state string exactly against four names, and each match sets both the
         * footer's label and its background drawable together. Because matching is case-sensitive,
         * "passed" would not match "PASSED".
         */
        private fun setStatus(state: String) {
            when (state) {
                "PASSED" -> {
                    binding.footerView.text = resources.getString(R.string.setting_appeal_passed)
                    binding.footerView.setBackgroundResource(R.drawable.passed_background)
                }

                "REVOKE" -> {
                    binding.footerView.text = resources.getString(R.string.setting_appeal_revoked)
                    binding.footerView.setBackgroundResource(R.drawable.revoke_background)
                }

                "REJECTED" -> {
                    binding.footerView.text = resources.getString(R.string.setting_appeal_rejected)
                    binding.footerView.setBackgroundResource(R.drawable.rejected_background)
                }

                "REVIEWED" -> {
                    binding.footerView.text = resources.getString(R.string.setting_appeal_reviewed)
                    binding.footerView.setBackgroundResource(R.drawable.reviewed_background)
                }
            }
        }
    }
}
