/*
 * Shows a colour picker in an alert dialog for one cell of one colour tab. OK reports the choice
 * as a broadcast carrying the tab, the cell and the colour. Cancel finds the matching
 * GridViewFragment among the parent manager's fragments and asks it to restore its earlier
 * selection. Closing the dialog without pressing a button runs neither branch.
 */
package kissing.couple.avatar.avatarfactory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * The custom colour of a colour tab: OK hands the picked colour to MainBaseActionActivity through the
 * HOLO_PICKER_ACTION_NAME broadcast; Cancel puts the tab's grid back to the cell picked before.
 */
public class HoloColorDialogFragment extends DialogFragment {
    private final int mInitColor;
    private final int mTabPosition;
    private final int mGridPosition;

    public HoloColorDialogFragment(int initColor, int tabPosition, int gridPosition) {
        mInitColor = initColor;
        mTabPosition = tabPosition;
        mGridPosition = gridPosition;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ColorPicker picker = new ColorPicker(getActivity());
        picker.setColor(mInitColor);
        // The old-centre colour keeps the starting colour visible beside the new one for
        // comparison.
        picker.setOldCenterColor(mInitColor);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent("HOLO_PICKER_ACTION_NAME");
                    intent.putExtra("HOLO_PICKER_EXTRA_OP", "OK");
                    intent.putExtra("HOLO_PICKER_EXTRA_TAB_POSITION", mTabPosition);
                    intent.putExtra("HOLO_PICKER_EXTRA_GRID_POSITION", mGridPosition);
                    // The colour is read when OK is pressed, so it is whatever the picker shows at
                    // that moment.
                    intent.putExtra("HOLO_PICKER_EXTRA_COLOR_VALUE", picker.getColor());
                    requireActivity().sendBroadcast(intent);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    for (Fragment fragment : getParentFragmentManager().getFragments()) {
                        // Every GridViewFragment whose curTapPosition equals this tab is restored,
                        // so if there are several, each is reset.
                        if (fragment instanceof GridViewFragment && ((GridViewFragment) fragment).curTapPosition == mTabPosition) {
                            ((GridViewFragment) fragment).restoreCurSelectedItemGird();
                        }
                    }
                })
                .create();
    }
}
