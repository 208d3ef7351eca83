/*
 * Shows one row per category, each row being an AnchorView header above a LinearLayout that is
 * filled by hand with child product views. The row count and titles come from products, and the
 * children come from childProductsMap, keyed by row position. Row 0 is special: it gets one
 * name-only view built from products[0] and ignores the map. Clicks on headers and children go
 * through ProductClickListener, which must be set before any click. setChildProducts does not
 * refresh anything, so a new map only shows up when rows are next bound. For example, products of
 * size 3 with map {1: [A, B]} shows row 1 with A and B, and row 2 empty.
 */
package com.hikvision.microstudy.productchoice

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hikvision.microstudy.R
import com.hikvision.microstudy.bean.product.ProductsDetailBean
import app.log.Logger

// 2.定义接口来处理点击事件
class ProductCategoryAdapter(
    private val context: Context,
    private val spanCount: Int,
    private var requestManager: RequestManager,
    prodataList: List<ProductsDetailBean>) :
    RecyclerView.Adapter<ProductCategoryAdapter.CategoryViewHolder>() {
    /**
     * onAnchorClick receives the row's AnchorView and adapter position; onChildClick receives the
     * child's container, its index within that row's child list, and the child bean.
     */
    interface ProductClickListener {
        fun onAnchorClick(view: View?, position: Int)
        fun onChildClick(view: View, positionChild: Int, child: ProductsDetailBean)
    }

    // 6.主页面左侧产品类型数据集
    private var products = prodataList
    // 7.子页面产品类型数据集
    private var childProductsMap: Map<Int, List<ProductsDetailBean>> = mutableMapOf()

    /**
     * lateinit, so a click before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: ProductClickListener
    // 8将数据集添加到新的View中
    private fun addChildView(position: Int, products: List<ProductsDetailBean>): View {
        // Inflated without a parent, so the layout_ attributes of the XML root are dropped; that
        // is why layout params are assigned below.
        val childView = LayoutInflater.from(context).inflate(R.layout.item_product, null, false)

        // 初始化子项视图
        val titleTxt: TextView = childView.findViewById(R.id.productName)
        // Nullable, so a layout without productImage only skips the image load.
        val imageView: ImageView? = childView.findViewById(R.id.productImage)
        val lllayout: ConstraintLayout = childView.findViewById(R.id.productLayout)

        titleTxt.text = products[position].name
        // A null URL issues no request, and the freshly inflated ImageView keeps whatever the
        // layout gives it.
        if(products[position].imageS3Url != null && imageView!=null){
            requestManager
                .load(Uri.parse(products[position].imageS3Url))
                .centerCrop().error(R.drawable.study_placeholder).placeholder(R.drawable.study_placeholder).into(imageView)
        }

        // The lambda captures the list index, not the adapter position; the third child of any row
        // reports 2.
        lllayout.setOnClickListener{
            // 通过接口处理点击事件
            onItemClickListener.onChildClick(lllayout, position, products[position])
            Logger.log("study","addChildView:$position----${products[position].name}")
        }

        // 设置宽高！！！------重要！
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        childView.layoutParams = layoutParams
        return childView
    }
    // 6.1为全部产品添加child
    private fun addAllProductsView(allProList: ProductsDetailBean): View {
        val childView = LayoutInflater.from(context).inflate(R.layout.item_product, null, false)

        // 初始化子项视图
        val titleTxt: TextView = childView.findViewById(R.id.productName)
        val imageView: ImageView? = childView.findViewById(R.id.productImage)
        titleTxt.text = allProList.name
        // The !! throws if item_product has no productImage; the image is hidden so only the name
        // shows.
        imageView!!.visibility = View.GONE

        // 设置宽高！！！------重要！
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        childView.layoutParams = layoutParams
        return childView
    }
    // 第1次数据集赋值
    fun setProducts(dataList: List<ProductsDetailBean>) {
        // Copied, so later changes to the caller's list do not change the item count until this is
        // called again.
        products = dataList.toMutableList()
        notifyDataSetChanged()
    }

    // 第2次刷新子页面数据
    fun setChildProducts(mutableProMap: Map<Int, List<ProductsDetailBean>>) {
        // No notify call; rows already on screen keep their old children until they are rebound.
        childProductsMap = mutableProMap
    }
    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    //3.为左侧控件绑定点击事件
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // 初始化子项视图
        holder.anchorView.setInfoTxt(products[position].name)
        holder.anchorView.setTitleTxt(products[position].name)
        // 为横向产品分类的Item添加点击事件
        holder.anchorView.setOnClickListener {
            // 通过接口处理点击事件
            onItemClickListener.onAnchorClick(holder.anchorView, position)

        }
        // Row 0 always shows products[0]'s name alone, even if childProductsMap has an entry for
        // key 0.
        if (position == 0) {
            // 刷新全部产品的子控件
            // 先清空
            holder.adapterView.removeAllViews()
            Logger.log("study:", " --llview-isVisible1111--$position-")
            holder.adapterView.addView(addAllProductsView(products[0]))

        } else {
            // 刷新子控件
            if (!childProductsMap[position].isNullOrEmpty()) {
                Logger.log(
                    "study:",
                    " --addView-isNullOrEmpty--$position-${childProductsMap[position]?.size}---${products[position].name}"
                )
                // Holders are recycled, so old children are cleared first; without this, children
                // from an earlier row would pile up.
                holder.adapterView.removeAllViews()
                // Each pass hands the whole list plus index i, so addChildView reads list[i]; the
                // non-empty check above guarantees the entry exists for the !!.
                for (i in 0 until (childProductsMap[position]?.size!!)) {
                    // 为子控件添加数据--important.非常;列表对象：list[item.当前下标]
                    childProductsMap[position]?.let { holder.adapterView.addView(addChildView(i, it),
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    ) }
                    // Logs each child's name as it is added.
                    Logger.log("study:"," --addView---$i-${childProductsMap[position]?.get(i)?.name}")
                }
            } else {
                // Also cleared when there are no children, so a recycled holder does not keep
                // another row's children.
                holder.adapterView.removeAllViews()
                Logger.log("study:"," ---NullOrEmpty--$position----${products[position].name}")
            }
        }
    }

    /**
     * Follows products only; map keys at or beyond this count are never shown.
     */
    override fun getItemCount(): Int {
        return products.size
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every rebind.
         */
        val anchorView: AnchorView = itemView.findViewById(R.id.anchorView)
        val adapterView: LinearLayout = itemView.findViewById(R.id.adapterView)
    }

    fun setOnItemClickListener(listener: ProductClickListener) {
        this.onItemClickListener = listener
    }
}
