/*
 * Lists scanned reads built by ProcessRowModel in row_process_layout rows, with code, name, read
 * count and pallet text. When a row's delete icon is tapped, the read's id is sent to
 * rowClickListener.
 */
package com.fenbedor.handterminal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbedor.handterminal.Adapter.Model.ProcessRowModel;
import com.fenbedor.handterminal.R;

import java.util.List;

public class InOutFormDetailProcessAdapter extends ArrayAdapter<ProcessRowModel> {


    IRowClickListener clickListener;
    public InOutFormDetailProcessAdapter(@NonNull Context context, List<ProcessRowModel> reads, IRowClickListener clickListener) {
        super(context, 0, reads);
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Every text view is rewritten on each bind because rows are recycled. For a read whose
        // product was not found, code, count and pallet are null and show as empty.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_process_layout, parent, false);
        }
        ProcessRowModel currentRead = getItem(position);

        TextView barcode = convertView.findViewById(R.id.row_process_code);
        barcode.setText( currentRead.ProductCode);

        TextView name = convertView.findViewById(R.id.row_process_name);
        name.setText( currentRead.ProductName);

        TextView count = convertView.findViewById(R.id.row_process_count);
        count.setText( currentRead.ReadQuantity);

        TextView Pallet = convertView.findViewById(R.id.row_process_pallet);
        Pallet.setText( currentRead.Pallet);

        ImageView imageButton = convertView.findViewById(R.id.row_process_delete);
        // Rebound on every call, so a recycled row deletes the read it shows now and not the one
        // it showed before.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.rowClickListener(currentRead.id);
            }
        });



        return convertView;
    }



}
