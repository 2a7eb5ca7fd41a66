/*
 * Renders TransferModel rows into row_transfer_layout with code, name, old and new shelf and
 * pallet, and reports delete taps by position. Unlike the other adapters it passes the row's
 * position as text rather than an id, so the receiver works from list order.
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

import com.fenbedor.handterminal.Adapter.Model.TransferModel;
import com.fenbedor.handterminal.R;

import java.util.List;

public class TransferAdapter extends ArrayAdapter<TransferModel> {


    IRowClickListener clickListener;
    public TransferAdapter(@NonNull Context context, List<TransferModel> transfers, IRowClickListener clickListener) {
        super(context, 0, transfers);

        this.clickListener = clickListener;
    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused, so every text view below is set again on each call.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_transfer_layout, parent, false);
        }
        TransferModel currentTransfer = getItem(position);


        TextView barcode = convertView.findViewById(R.id.row_transfer_code);
        barcode.setText( currentTransfer.code);


        TextView name = convertView.findViewById(R.id.row_transfer_name);
        name.setText( currentTransfer.name);

        TextView oldShelf = convertView.findViewById(R.id.row_transfer_old_shelf);
        oldShelf.setText( currentTransfer.oldshelf);

        TextView newShelf = convertView.findViewById(R.id.row_transfer_new_shelf);
        newShelf.setText( currentTransfer.newshelf);

        TextView pallet = convertView.findViewById(R.id.row_transfer_pallet);
        pallet.setText( currentTransfer.pallet);








        ImageView imageButton = convertView.findViewById(R.id.row_transfer_delete);
        // The listener is rebound on every getView, so the position captured here belongs to the
        // row shown now; e.g. tapping delete on the third row sends "2".
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.rowClickListener(String.valueOf(position));
            }
        });



        return convertView;
    }
}
