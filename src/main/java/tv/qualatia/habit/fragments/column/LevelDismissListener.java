package tv.qualatia.habit.fragments.column;

import android.content.DialogInterface;

class LevelDismissListener implements DialogInterface.OnClickListener {
    final TeacherInfoFragment fragment;

    LevelDismissListener(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
