/*
 * Exit confirmation dialog built from the dialog_exit layout, following the same pattern as the
 * rate dialog but with a third clickable view, the text, which receives the same listener.
 */
package com.example.ivy.first;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yep.magnifier.R;

public class ExitDialog extends Dialog {
    private ImageView negativeImage=null;
    private TextView exitText=null;
    private Button positiveButton=null;

    public ExitDialog(Context context, int theme){
        super(context,theme);
    }

    public static ExitDialog create(Context context){
        ExitDialog dialog=new ExitDialog(context,R.style.dialog);
        View layout= LayoutInflater.from(context).inflate(R.layout.dialog_exit,null);
        // Each id must exist in dialog_exit. A missing one leaves its field null, and
        // setButtonListener skips that field.
        dialog.negativeImage=layout.findViewById(R.id.negetiveimgexit);
        dialog.exitText=layout.findViewById(R.id.exitexit);
        dialog.positiveButton=layout.findViewById(R.id.positivebtexit);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * One listener serves all three views, so it has to branch on the clicked view's id.
     */
    public void setButtonListener(View.OnClickListener listener){
        if (negativeImage!=null) negativeImage.setOnClickListener(listener);
        if (exitText!=null) exitText.setOnClickListener(listener);
        if (positiveButton!=null) positiveButton.setOnClickListener(listener);
   }
}
