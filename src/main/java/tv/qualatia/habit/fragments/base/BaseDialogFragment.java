/*
 * An empty subclass of the support DialogFragment; it adds no behaviour of its own.
 */
package tv.qualatia.habit.fragments.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
