/*
 * Lists watch-face backgrounds as previews, each loaded from an asset folder named by the entry's
 * string. The host fills it through updateData, switches badges through updatePremiumStatus and
 * moves the checkmark through updateIndex, and each of these rebinds every row. A tap on a preview
 * reports its position and folder name through the registered OnBgClick, marks that entry selected
 * and rebinds.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.AllBgListAdapterBinding
import com.bumptech.glide.Glide

class AllWatchBGAdapter(context: Context, var isDigital: Boolean) :
    RecyclerView.Adapter<AllWatchBGAdapter.MyViewHolder>() {
    var context: Context? = context
    var previewList: ArrayList<String> = arrayListOf()
    var selectedUrl: String? = null
    var isPremiumEnable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AllBgListAdapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: AllBgListAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val url = previewList[position]

        Log.d("app", "url  :: $url")

        /**
         * The badge is chosen by substrings of the folder name, with "_new" tested first, so a
         * name holding both tags counts as new; without premium, new items still show the pro
         * badge.
         */
        if (url.contains("_new")) {

            if (isPremiumEnable) {

                holder.binding.txtTag.setImageResource(R.drawable.resource_new)

                holder.binding.txtTag.visibility = View.VISIBLE
            } else {
                holder.binding.txtTag.setImageResource(R.drawable.pro)
                holder.binding.txtTag.visibility = View.VISIBLE
            }

        } else if (url.contains("_pro")) {

            // Premium users see no badge on pro items, and nobody sees one on untagged items.
            if (isPremiumEnable) {

                holder.binding.txtTag.visibility = View.GONE

            } else {

                holder.binding.txtTag.setImageResource(R.drawable.pro)
                holder.binding.txtTag.visibility = View.VISIBLE
            }

        } else {

            holder.binding.txtTag.visibility = View.GONE
        }

        var fullPath = "file:///android_asset/$url/preview.webp"
        Log.d("app", "full path  :: $fullPath")

        Glide.with(context!!).load(fullPath).into(holder.binding.ivPreview)



        /**
         * Selection is matched by folder name rather than by position, so the checkmark follows
         * the entry's string, not its slot.
         */
        if (selectedUrl == previewList[position]) {

            holder.binding.ivSelect.visibility = View.VISIBLE

        } else {
            holder.binding.ivSelect.visibility = View.GONE
        }

        holder.binding.ivPreview.setOnClickListener {

            onBgClick.setItem(position, previewList[position])

            selectedUrl = previewList[position]

            // Rebinding every row is what clears the checkmark on the previously selected row.
            notifyDataSetChanged()
        }
    }

    /**
     * Must be set through OnItemClickListener before any preview is tapped, or reading this
     * lateinit field throws.
     */
    lateinit var onBgClick: OnBgClick

    fun OnItemClickListener(click: OnBgClick) {
        onBgClick = click
    }

    interface OnBgClick {
        fun setItem(pos: Int, dirItem: String)
    }

    override fun getItemCount(): Int {
        Log.d("app", "getItemCount  :: ${previewList.size}")
        return previewList.size
    }

    fun updatePremiumStatus(isPremiumEnable: Boolean) {

        this.isPremiumEnable = isPremiumEnable

        notifyDataSetChanged()
    }

    fun updateData(
        list: ArrayList<String>, value: Boolean, selected: String
    ) {

        previewList = list
        this.isPremiumEnable = value
        this.selectedUrl = selected

        notifyDataSetChanged()
    }

    fun updateIndex(index: String) {

        selectedUrl = index

        notifyDataSetChanged()
    }
}
