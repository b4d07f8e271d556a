/*
 * Shows numbered question and answer pairs from FAQModel items in faq_row views. Both texts pass
 * through StaticData.makeStringHyperLink and are parsed with Html.fromHtml, and LinkMovementMethod
 * makes the resulting links respond to taps. A ViewHolder caches the question and answer text
 * views, while the two label views are looked up with findViewById on every bind.
 */
package com.galretix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.FAQModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class FAQAdapter extends BaseAdapter {
    /**
     * Package-private fields, readable and replaceable from other classes in this package.
     */
    Context context;
    ArrayList<FAQModel> rowItems;
    
    public FAQAdapter(Context context, ArrayList<FAQModel> items) {
        this.context = context;
        this.rowItems = items;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }    

    /* view holder class */
    static class ViewHolder {
        TextView txtQuestion;
        TextView txtAnswer;  
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
         
        if (convertView == null){
            // The holder is created first and filled from the newly inflated row, then stored in
            // its tag for later reuse.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.faq_row, parent, false);
            holder.txtQuestion = (TextView) convertView.findViewById(R.id.txtQuestion);
            holder.txtAnswer = (TextView) convertView.findViewById(R.id.txtAnswer); 
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        
        // These label views are not held in the ViewHolder, so each bind searches the row for them
        // again.
        TextView viewQ = (TextView) convertView.findViewById(R.id.question);
        viewQ.setTextColor(Color.parseColor(StaticData.text_color));
        TextView viewA = (TextView) convertView.findViewById(R.id.answer);
        viewA.setTextColor(Color.parseColor(StaticData.text_color));
        
        // position starts at 0, so the first row reads "Q1. " and the fifth "Q5. ".
        viewQ.setText("Q"+ (position+1)+". ");
         holder.txtQuestion.setClickable(true);
		 // LinkMovementMethod lets link spans in the text receive taps, and setClickable keeps the
		 // views accepting touch.
		 holder.txtQuestion.setMovementMethod(LinkMovementMethod.getInstance());
		 holder.txtAnswer.setClickable(true);
		 holder.txtAnswer.setMovementMethod(LinkMovementMethod.getInstance());
		 // The helper's result is parsed as HTML, so any markup in the question or answer is
		 // rendered rather than shown literally.
		 holder.txtQuestion.setText(Html.fromHtml(StaticData.makeStringHyperLink(rowItems.get(position).getFaq_question())));
		 holder.txtAnswer.setText(Html.fromHtml(StaticData.makeStringHyperLink(rowItems.get(position).getFaq_answer())));
		 // parseColor throws IllegalArgumentException if text_color is not a color string it
		 // accepts.
		 holder.txtQuestion.setTextColor(Color.parseColor(StaticData.text_color));
		 holder.txtAnswer.setTextColor(Color.parseColor(StaticData.text_color));
        
        return convertView;

    }
}
