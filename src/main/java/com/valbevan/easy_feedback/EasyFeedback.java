/*
 * Collects a context and an optional comment through Builder, then opens FeedbackActivity with the
 * comment passed as the "comment" extra. The comment is null if withComment was never called.
 */
package com.valbevan.easy_feedback;

import android.content.Context;
import android.content.Intent;

public class EasyFeedback {

    private String comment;
    private Context context;

    public EasyFeedback(Builder builder){
        comment = builder.comment;
        context = builder.context;
    }

    public void start(){
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("comment", comment);
        // The intent has no new-task flag, so the context should be an Activity.
        context.startActivity(intent);
    }

    public static class Builder {

        private String comment;
        private Context context;

        public Builder(Context context){
            this.context = context;
        }

        public Builder withComment(String comment) {
            this.comment = comment;
            return this;
        }

        public EasyFeedback build() {
            return new EasyFeedback(this);
        }
    }
}
