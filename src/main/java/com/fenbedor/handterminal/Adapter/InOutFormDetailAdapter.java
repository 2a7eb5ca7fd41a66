/*
 * Shows work order movements as rows with code, shelf, unit, totals and name, colours each row by
 * its state, and handles selection. The selected movement id is kept in the static
 * SessionData.ActiveOrderMovmentId, so a tap here changes the active movement that any other code
 * reading that field sees. A long press sends the row's product code to rowInfoClickListener.
 */
package com.fenbedor.handterminal.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbedor.handterminal.Adapter.Model.OrderDetailModel;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;

import java.util.List;

public class InOutFormDetailAdapter extends ArrayAdapter<OrderDetailModel> {



    IRowClickListener clickListener;
    public InOutFormDetailAdapter(@NonNull Context context, IRowClickListener _clickListener, List<OrderDetailModel> movements) {
        super(context, 0, movements);
        clickListener = _clickListener;
    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows keep their old background, which is why every branch of the colour chain
        // below sets one, ending with white.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_in_out_detail_layout, parent, false);
        }
        OrderDetailModel currentOrder = getItem(position);


        TextView barcode = convertView.findViewById(R.id.row_in_out_detail_code);
        barcode.setText( currentOrder.code);


        TextView Shelf = convertView.findViewById(R.id.row_in_out_detail_shelf);
        Shelf.setText( currentOrder.shelf);


        TextView TotalStatus = convertView.findViewById(R.id.row_in_out_detail_total_status);
        TotalStatus.setText( currentOrder.totalStatus);

        TextView Unit = convertView.findViewById(R.id.row_in_out_detail_unit);
        Unit.setText( currentOrder.unit);

        TextView Status = convertView.findViewById(R.id.row_in_out_detail_status);
        Status.setText( currentOrder.status);

        TextView Name = convertView.findViewById(R.id.row_in_out_detail_name);
        Name.setText( currentOrder.name);

        // Colour priority: the selected row, then active, then underload, then overload, then
        // complate, else white.
        if (currentOrder.id.equals(SessionData.ActiveOrderMovmentId)){
            convertView.setBackgroundResource(R.color.row_selected);
        }else if (currentOrder.active){
            convertView.setBackgroundResource(R.color.row_complate_acitve);
        }else if (currentOrder.underload) {
            convertView.setBackgroundResource(R.color.teal_200);
        }else if (currentOrder.overload) {
                convertView.setBackgroundResource(R.color.row_complate_overload);
        }else if (currentOrder.complate) {
                convertView.setBackgroundResource(R.color.row_complate_yellow);
        }else {
            convertView.setBackgroundResource(R.color.white);
        }



            // Returning false leaves the long press unconsumed, so the row's click handler can
            // also run when the press is released.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    clickListener.rowInfoClickListener(currentOrder.code);
                    return false;
                }
            });




        // Captures this row's view so the click handler can recolour it at once, without waiting
        // for the list to redraw; only this row changes.
        final View finalCurrentItemView = convertView;


        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fully read rows can't be selected or unselected.
                if (currentOrder.complate){
                return;
                }


                // Toggle selection; only one row can be selected at a time
                if (currentOrder.id.equals(SessionData.ActiveOrderMovmentId) ){
                    SessionData.ActiveOrderMovmentId = null;
                    // White is set directly instead of re-running the colour chain, so the row
                    // shows no other state colour until it is drawn again.
                    finalCurrentItemView.setBackgroundResource(R.color.white);
                }else if (SessionData.ActiveOrderMovmentId == null){
                    SessionData.ActiveOrderMovmentId = currentOrder.id;
                    finalCurrentItemView.setBackgroundResource(R.color.row_selected);
                }else {
                    // Another row is already selected, so the tap is ignored; that row has to be
                    // unselected first.
                    return;
                }
                Log.d("Selected Item",  SessionData.ActiveOrderMovmentId + " ");
            }
        });

        return convertView;
    }
}
