/*
 * Row holder for the download lists; adapters cast binding back to their own generated type.
 */
package com.hikvision.microstudy.download

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DownloadViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root)
