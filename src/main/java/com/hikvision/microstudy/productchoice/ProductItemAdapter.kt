/*
 * Shows a flat list of products, each bound to item_product, with the visible parts chosen from
 * imageS3Url. A null URL shows only the sub-name text, the string "1" shows the container without
 * the image, and any other value shows the container and the image. Glide loads the URL into the
 * image on each bind. Tapping the image or the container calls the same onItemClick with the item
 * view, position and bean. setProducts replaces the whole list and redraws everything.
 */
package com.hikvision.microstudy.productchoice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.product.ProductsDetailBean

class ProductItemAdapter(
    private var context: Context?,
    private var requestManager: RequestManager
    ) : RecyclerView.Adapter<ProductItemAdapter.ProductItemViewHolder>() {

    // 6.主页面右侧产品数据集
    private var products: MutableList<ProductsDetailBean> = mutableListOf()

    /**
     * lateinit, so a tap before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: ProductItemClickListener

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false)
        return ProductItemViewHolder(view)
    }

    //3.为产品控件绑定点击事件
    override fun onBindViewHolder(holder: ProductItemViewHolder, position: Int) {
        // Visibility and text are set first on every bind, so a recycled holder never keeps
        // another item's state.
        setViewVisible(holder,  position)

        // 为产品图片添加点击事件
        holder.productImage?.setOnClickListener {
            // 通过接口处理点击事件
            onItemClickListener.onItemClick(holder.itemView, position, products[position])

        }
        // The image request is issued whatever visibility setViewVisible chose.
        holder.productImage?.let{
            requestManager
                .load(products[position].imageS3Url)
                .centerCrop().placeholder(R.drawable.study_placeholder).into(it)
        }
        // 为整个item控件最外层容器设置点击事件
        holder.containerLayout?.setOnClickListener {
            // 通过接口处理点击事件
            onItemClickListener.onItemClick(holder.itemView, position, products[position])
        }
    }

    /**
     * Covers three cases: a null URL hides the container and image and shows subNameView; "1"
     * shows the container without the image; any other value shows both. The last two cases also
     * hide subNameView.
     */
    private fun setViewVisible(holder: ProductItemViewHolder, position: Int) {
        // 判断图片地址是否为空
        if(products[position].imageS3Url ==null){
            holder.containerLayout?.visibility = View.GONE
            holder.productImage?.visibility = View.GONE
            holder.subNameView?.visibility = View.VISIBLE
        }else{
            if(products[position].imageS3Url.toString() != "1"){
                holder.containerLayout?.visibility = View.VISIBLE
                holder.productImage?.visibility = View.VISIBLE
            }else{
                val imgUrl = "All Products"+position
                holder.containerLayout?.visibility = View.VISIBLE
                holder.productImage?.visibility = View.GONE
            }
            // 隐藏提示词对象
            holder.subNameView?.visibility = View.GONE
        }
        // 非空赋值控制
        holder.subNameView?.text = products[position].name

        // Both name fields are filled in every case; only their visibility differs.
        holder.nameView?.text = products[position].name
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every lookup is nullable, so a missing id makes the ?. steps on that view do nothing.
         */
        val productImage: ImageView? = itemView.findViewById(R.id.productImage)
        val nameView: TextView? = itemView.findViewById(R.id.productName)
        val subNameView: TextView? = itemView.findViewById(R.id.productSubName)
        val containerLayout: ConstraintLayout? = itemView.findViewById(R.id.productLayout)
    }

    fun setOnItemClickListener(listener: ProductItemClickListener) {
        this.onItemClickListener = listener
    }

    interface ProductItemClickListener {
        fun onItemClick(view: View, position: Int, child: ProductsDetailBean)
    }

    // 2.展示子页面产品类型数据集
    fun setProducts(dataList: List<ProductsDetailBean>) {
        // Copied, so later changes to the caller's list do not affect this adapter.
        products = dataList.toMutableList()
        notifyDataSetChanged()
    }
}
