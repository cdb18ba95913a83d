/*
 * Shows premium feature descriptions as one text row per string, in the order of the list passed
 * to the constructor. Rows are plain text with no click handling.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.PremiumFeatureItmBinding

class PremiumFeature(features: List<String>) :  RecyclerView.Adapter<PremiumFeature.MyViewHolder>() {

    var features: List<String> = ArrayList()

    init { this.features = features }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var itemBinding = PremiumFeatureItmBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return MyViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position indexes the list directly; getItemCount returns the same list's size, which
        // keeps it within bounds.
        holder.binding.txtFeature.setText(features.get(position))
    }

    override fun getItemCount(): Int {
        return features.size
    }

    class MyViewHolder(var binding: PremiumFeatureItmBinding) : RecyclerView.ViewHolder(binding.root){

    }
}
