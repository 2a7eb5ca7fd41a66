/*
 * Renders OrderModel work orders into row_in_out_layout rows showing date, order number,
 * reference, waybill, block list and supplier. Optional parts are hidden per row. Tapping anywhere
 * on a row passes that order's id to rowClickListener.
 */
package com.fenbedor.handterminal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbedor.handterminal.Adapter.Model.OrderModel;
import com.fenbedor.handterminal.R;

import java.util.List;

public class InOutFormAdapter extends ArrayAdapter<OrderModel> {

    IRowClickListener clickListener;
    public InOutFormAdapter(@NonNull Context context, List<OrderModel> orders, IRowClickListener clickListener) {
        // The resource id is not used for rows, since getView inflates row_in_out_layout itself.
        super(context, 0, orders);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled, so each text and visibility below is set on every call; skipping one
        // would leave the previous order's value showing.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_in_out_layout, parent, false);
        }
        OrderModel currentOrder = getItem(position);

        TextView dateText = convertView.findViewById(R.id.row_in_out_workorderdate);
        dateText.setText( currentOrder.date);

        TextView orderNo = convertView.findViewById(R.id.row_in_out_workorderno);
        orderNo.setText( currentOrder.orderNo);



        TextView refno = convertView.findViewById(R.id.row_in_out_workorder_refno);
        refno.setText( currentOrder.refno);

        TextView waybill = convertView.findViewById(R.id.row_in_out_workorder_way_bill);
        waybill.setText( currentOrder.waybill);


        TextView blocks = convertView.findViewById(R.id.row_in_out_blocks);
        blocks.setText( currentOrder.Block);
        // Hides the block line when the order has no blocks, and shows it again on a recycled
        // view when it has.
        if (currentOrder.Block == null){
            convertView.findViewById(R.id.row_blocks_layout).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.row_blocks_layout).setVisibility(View.VISIBLE);
        }
        TextView customer = convertView.findViewById(R.id.row_in_out_workorder_customer);
        // A missing or empty supplier is made INVISIBLE rather than GONE, so the row keeps its
        // space and layout while the text is absent.
        if (currentOrder.Supplier == null || currentOrder.Supplier.equals("")){
            customer.setVisibility(View.INVISIBLE);
        } else {
            customer.setVisibility(View.VISIBLE);
        }
        customer.setText( currentOrder.Supplier);


        // Set on the whole row view and rebound each time, so the id sent is that of the order
        // shown at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.rowClickListener(currentOrder.id);
            }
        });

        return convertView;
    }
}
