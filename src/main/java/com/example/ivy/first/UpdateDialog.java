/*
 * Update prompt dialog built from the dialog_update layout, with a close image and a positive
 * button that share one click listener. The caller decides what happens from the clicked view's
 * id.
 */
package com.example.ivy.first;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.yep.magnifier.R;

public class UpdateDialog extends Dialog{

        private ImageView negativeImage = null;
        private Button positiveButton = null;

        public UpdateDialog(Context context, int theme){
            super(context, theme);
        }

        public static UpdateDialog create(Context context) {
            UpdateDialog dialog = new UpdateDialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            dialog.negativeImage = layout.findViewById(R.id.negetiveimg2);
            dialog.positiveButton = layout.findViewById(R.id.positivebt2);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Either view may be absent from the layout, and a null field is skipped rather than
         * dereferenced.
         */
        public void setButtonListener(View.OnClickListener listener)  {
            if (negativeImage != null)
                negativeImage.setOnClickListener(listener);
            if (positiveButton != null)
                positiveButton.setOnClickListener(listener);
        }

}
