/*
 * Builds a themed dialog from the dialog_custom layout and attaches one shared click listener to
 * both its image and its button, so the listener must tell them apart by view id.
 */
package com.example.ivy.first;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.yep.magnifier.R;

public class CustomDialog extends Dialog{
    private ImageView negativeImage = null;
    private Button positiveButton = null;

    public CustomDialog(Context context, int theme){
        super(context, theme);
    }

    //rateus
    public static CustomDialog create(Context context){
        // Views are looked up in the inflated layout before setContentView, so both fields are set
        // as soon as create returns.
        CustomDialog dialog = new CustomDialog(context, R.style.dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        dialog.negativeImage = layout.findViewById(R.id.negetiveimg);
        dialog.positiveButton = layout.findViewById(R.id.positivebt);
        dialog.setContentView(layout);
        return dialog;
    }

    public void setButtonListener(View.OnClickListener listener){
        // A view missing from the layout leaves its field null, and that view is simply left
        // without a listener.
        if (negativeImage != null)
            negativeImage.setOnClickListener(listener);
        if (positiveButton != null)
            positiveButton.setOnClickListener(listener);
    }

}
