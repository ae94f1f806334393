/*
 * Closes the StandardImageProgrammaticActivity it was built with by calling that activity's
 * finish() on any click.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final StandardImageProgrammaticActivity activity;

    FinishOnClickListener(StandardImageProgrammaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
