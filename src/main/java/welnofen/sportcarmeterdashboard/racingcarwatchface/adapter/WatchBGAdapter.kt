/*
 * Shows a short strip of watch-face background previews loaded from asset folders, with the fourth
 * slot replaced by a "see all" tile. The host supplies entries through updateData, toggles badges
 * through updatePremiumStatus and sets the checked entry through updateIndex, each followed by a
 * full rebind. Taps go to the registered OnBgClick: a preview reports the number parsed from its
 * folder name plus the name itself, and the see-all tile asks for the full collection.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.BgListAdapterBinding
import com.bumptech.glide.Glide

class WatchBGAdapter
    (context: Context, var index: Int,var isDigital:Boolean) : RecyclerView.Adapter<WatchBGAdapter.MyViewHolder>() {
    var context: Context? = context
    var previewList: ArrayList<String> = arrayListOf()
    var selectedUrl: String? = null
    var isPremiumEnable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = BgListAdapterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: BgListAdapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val url = previewList[position]
        Log.d("app", "url  :: $url")


        /**
         * Position 3 always becomes the see-all tile whatever entry sits there, so that entry is
         * never shown as a preview; the preview, checkmark and badge are hidden so a recycled
         * holder shows only the tile.
         */
        if (position == 3) {

            holder.binding.ivSeeAll.visibility = View.VISIBLE

            holder.binding.ivSelect.visibility = View.GONE

            holder.binding.ivPreview.visibility = View.GONE

            holder.binding.txtTag.visibility = View.GONE


        }else{

            holder.binding.ivSeeAll.visibility = View.GONE

            // A recycled "see all" tile comes back with its preview hidden.
            holder.binding.ivPreview.visibility = View.VISIBLE

            // The same badge rules apply as in the full list: "_new" wins over "_pro", and
            // non-premium users see the pro badge on both.
            if (url.contains("_new")) {

                if (isPremiumEnable) {

                    holder.binding.txtTag.setImageResource(R.drawable.resource_new)

                    holder.binding.txtTag.visibility = View.VISIBLE
                } else {
                    holder.binding.txtTag.setImageResource(R.drawable.pro)
                    holder.binding.txtTag.visibility = View.VISIBLE
                }

            } else if (url.contains("_pro")) {

                if (isPremiumEnable) {

                    holder.binding.txtTag.visibility = View.GONE

                } else {

                    holder.binding.txtTag.setImageResource(R.drawable.pro)
                    holder.binding.txtTag.visibility = View.VISIBLE
                }

            } else {

                holder.binding.txtTag.visibility = View.GONE
            }

            // Each entry names an asset folder that must contain preview.webp.
            var fullPath = "file:///android_asset/$url/preview.webp"
            Log.d("app", "full path  :: $fullPath")

            Glide.with(context!!).load(fullPath).into(holder.binding.ivPreview)

            if (selectedUrl==previewList[position]) {

                holder.binding.ivSelect.visibility = View.VISIBLE

            } else {
                holder.binding.ivSelect.visibility = View.GONE
            }
        }

        /**
         * Reads layoutPosition at tap time rather than the bound position, so the entry read
         * matches the row's current place.
         */
        holder.binding.ivPreview.setOnClickListener {

            // The number is the second "_"-separated field of the folder name: for example,
            // "bg_7_pro" splits into bg, 7 and pro and yields 7. The second split runs on a string
            // with no "_" left, and toInt throws if that field is absent or not numeric.
            var separated_1=previewList.get(holder.layoutPosition).split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            Log.d("app", "onBindViewHolder  separated_1:" + separated_1[0])

            // onBgClick must have been set through OnItemClickListener first, or the !! throws on
            // the first tap.
            onBgClick!!.setItem(separated_1[0].toInt(),previewList[holder.layoutPosition])

            selectedUrl = previewList[holder.layoutPosition]

            notifyDataSetChanged()
        }

        holder.binding.ivSeeAll.setOnClickListener {

            onBgClick!!.seeAllFaces()
        }

    }

    var onBgClick: OnBgClick? = null

    fun OnItemClickListener(click: OnBgClick) {
        onBgClick = click
    }

    interface OnBgClick {

        fun setItem(pos: Int, dirItem: String)

        fun seeAllFaces()
    }

    override fun getItemCount(): Int {
        return previewList.size
    }

    fun updatePremiumStatus(isPremiumEnable: Boolean) {

        this.isPremiumEnable = isPremiumEnable

        notifyDataSetChanged()
    }

    fun updateData(list:ArrayList<String>,value:Boolean){
        previewList=list
        isDigital=value
        notifyDataSetChanged()
    }

    fun updateIndex(index:String){

        selectedUrl=index

        notifyDataSetChanged()
    }
}
