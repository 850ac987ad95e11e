/*
 * Item view holder that looks up the R.id.title TextView once when it is built, so setTitle only
 * has to set the text.
 */
package app.games;

import android.app.R;
import android.view.View;
import android.widget.TextView;

public class TitleViewHolder extends ItemAdapter.ViewHolder {

    private final TextView title;

    TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    void setTitle(String titleText) {
        title.setText(titleText);
    }
}
