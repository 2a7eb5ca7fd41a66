/*
 * Binds OrderCreateModel rows to the row_create_layout list row, showing code, total, status and
 * name. It also wires each row's delete icon to the listener, which receives the row's index
 * string so the receiver can find the entry by position.
 */
package com.fenbedor.handterminal.Adapter.Create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbedor.handterminal.Adapter.IRowClickListener;
import com.fenbedor.handterminal.Adapter.Model.OrderCreateModel;
import com.fenbedor.handterminal.R;

import java.util.List;

public class CreateFormAdapter extends ArrayAdapter<OrderCreateModel> {


    IRowClickListener clickListener;
    public CreateFormAdapter(@NonNull Context context, List<OrderCreateModel> movements, IRowClickListener clickListener) {
        // getView inflates its own layout, so the 0 resource passed here is not used for rows.
        super(context, 0, movements);

        this.clickListener = clickListener;
    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is set on each call to replace
        // the values of the order it showed before.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_create_layout, parent, false);
        }
        OrderCreateModel currentOrder = getItem(position);


        TextView barcode = convertView.findViewById(R.id.row_create_barcode);
        barcode.setText( currentOrder.code);


        TextView totalStatus = convertView.findViewById(R.id.row_create_total_status);
        totalStatus.setText( currentOrder.totalStatus);

        TextView Status = convertView.findViewById(R.id.row_create_status);
        Status.setText( currentOrder.status);

        TextView Name = convertView.findViewById(R.id.row_create_name);
        Name.setText( currentOrder.name);

        ImageView imageButton = convertView.findViewById(R.id.row_process_delete);
        // The listener is replaced on every bind, so a recycled row reports the index of the order
        // it shows now.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.rowClickListener(currentOrder.index);
            }
        });



        return convertView;
    }
}
