/*
 * Shows one tab as a three-column grid of cells, lets the user pick a cell and reports the pick by
 * broadcast. newInstance stores the tab index in the arguments, and onCreate and onCreateView read
 * it along with the tab's saved selection from MainBaseActionActivity.TABSelectedPisition.
 * onCreateView then builds a GridView backed by the inner GridViewAdapterF. The adapter derives
 * each cell's name from the tab's row in its parallel tables: image tabs get numbered drawable
 * names, and colour tabs get a reset cell, numbered colour cells and a picker cell. A click
 * updates the selection fields the adapter reads when drawing, then either broadcasts the tab,
 * position and name or opens HoloColorDialogFragment.
 */
package kissing.couple.avatar.avatarfactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class GridViewFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Fill colour for the frame and grid behind the cells, opaque light grey, set in the
     * constructor.
     */
    protected int backgroundColor ;
    /**
     * Tab index read from the arguments in onCreate. It indexes every per-tab table in the
     * adapter, and those tables have 18 entries, so it must lie in 0..17.
     */
    public int curTapPosition ;
    /**
     * Cell drawn as selected; getView compares it with each position.
     */
    public int curGridViewSelectedPosition ;
    /**
     * Selection held before the last cell change, used by restoreCurSelectedItemGird; it starts at
     * 0.
     */
    public int previousGridViewSelectedPosition ;
    public GridViewAdapterF gridViewAdapter;


    /**
     * Names that initVarStates stores in the name list for the picker and reset cells; the click
     * handler recognises those cells by comparing against these same objects.
     */
    private static final String CALL_DEFINE_COLOR_PICK = "CALL_DEFINE_COLOR_PICK";
    private static final String RESET_COLOR = "color0";

     public GridViewFragment() {
         backgroundColor = 0xFFE5E5E5;
    }

    /**
     * Passes the tab index through the argument bundle so onCreate can read it back, including
     * when the system recreates the fragment.
     */
    public static GridViewFragment newInstance(int _position) {
        GridViewFragment f = new GridViewFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, _position);
        f.setArguments(args);
        return f;
    }


    /**
     * Opens the colour dialog for the picker cell at _position. The starting colour is fully
     * transparent unless the activity marks a stored colour for this tab as valid; the bounds
     * check keeps an out-of-range tab on the transparent default.
     */
    public void  showHoloColorDialogFragment(int _position) {
        int _initColor = 0x00000000;
        if(curTapPosition >= 0 && curTapPosition < MainBaseActionActivity.TABSelectedColorValid.length &&
                MainBaseActionActivity.TABSelectedColorValid[curTapPosition])
        {
            _initColor =MainBaseActionActivity.TABSelectedColor[curTapPosition];
        }
        HoloColorDialogFragment hcdf = new HoloColorDialogFragment(_initColor, curTapPosition, _position);
        // Not cancelable, so a back press or an outside touch does not dismiss it; the dialog has
        // to close itself.
        hcdf.setCancelable(false);
        hcdf.show(getActivity().getSupportFragmentManager(), "HoloColorDialogFragment");
    }

    /**
     * Broadcasts the chosen cell as action TAB_IMG_CLICKED_ACTION_NAME with three extras: tab
     * index, grid position and cell name. The fragment must be attached, since the broadcast goes
     * through getActivity().
     */
    public void sendBroadcastSelectedCell(int _position, int _grid_position ,String _grid_selected_cell_name){
        final Intent intent = new Intent("TAB_IMG_CLICKED_ACTION_NAME");
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_TAB_POSITION", _position);
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_POSITION", _grid_position);
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_SELECTED_CELL_NAME", _grid_selected_cell_name);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        curTapPosition =  getArguments().getInt(ARG_POSITION);
        // Seeds the selection from the activity's per-tab store, so the tab shows the cell picked
        // earlier.
        curGridViewSelectedPosition =  MainBaseActionActivity.TABSelectedPisition[curTapPosition];
    }


    /**
     * Undoes the last cell change made by the click handler: the saved previous cell becomes
     * selected again, the grid redraws and that cell's name is broadcast again. A position outside
     * the grid is broadcast with an empty name by getNameByPosition.
     */
    public void restoreCurSelectedItemGird(){
        curGridViewSelectedPosition = previousGridViewSelectedPosition;
        gridViewAdapter.notifyDataSetChanged();
        sendBroadcastSelectedCell(curTapPosition, curGridViewSelectedPosition,gridViewAdapter.getNameByPosition(curGridViewSelectedPosition));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again so a rebuilt view reflects the store's current value rather than the one seen
        // in onCreate.
        curGridViewSelectedPosition =  MainBaseActionActivity.TABSelectedPisition[curTapPosition];

        FrameLayout.LayoutParams fllparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout fll = new FrameLayout(getActivity());
        fll.setLayoutParams(fllparams);
        fll.setBackgroundColor(backgroundColor);

        // One density-independent pixel converted to pixels, used for the margins and cell
        // spacing; at density 2.0 this is 2 px.
        final int ls = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        final GridView gv = new GridView(getActivity());

        fllparams.setMargins(ls, ls, ls, ls);
        gv.setLayoutParams(fllparams);
        gv.setBackgroundColor(backgroundColor);
        gv.setNumColumns(3);

        gv.setHorizontalSpacing(ls);
        gv.setVerticalSpacing(ls);


        // Created after curTapPosition is set, because the adapter constructor builds the names
        // for that tab.
        gridViewAdapter = new GridViewAdapterF(getActivity().getApplicationContext());
        gv.setAdapter(gridViewAdapter);

        // On a cell change the old selection is saved in previousGridViewSelectedPosition before
        // moving, so restoreCurSelectedItemGird can put it back. A repeat tap on that saved cell
        // only re-broadcasts. The picker and reset cells always take the full path.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // item click event gv.

                if ((previousGridViewSelectedPosition == position)&&
                        (gridViewAdapter.getNameByPosition(position) != CALL_DEFINE_COLOR_PICK)&&
                        (gridViewAdapter.getNameByPosition(position) != RESET_COLOR )) {

                    // Same cell as the saved previous one, so the saved value is kept and only the
                    // selection, redraw and broadcast repeat. For example, with previous still at
                    // its default 0, a first tap on cell 0 of an image tab takes this path.
                    curGridViewSelectedPosition = position;

                    gridViewAdapter.notifyDataSetChanged();

                    sendBroadcastSelectedCell(curTapPosition, position,gridViewAdapter.getNameByPosition(position));

                }else{
                    // Save the outgoing cell before moving, so restoreCurSelectedItemGird can
                    // return to it.
                    previousGridViewSelectedPosition = curGridViewSelectedPosition;

                    curGridViewSelectedPosition = position;
                    gridViewAdapter.notifyDataSetChanged();


                    // The picker cell broadcasts nothing here; it opens the dialog with this
                    // position.
                    if(gridViewAdapter.getNameByPosition(position)== CALL_DEFINE_COLOR_PICK) {
                        showHoloColorDialogFragment(position);
                    }
                    else if (gridViewAdapter.getNameByPosition(position)== RESET_COLOR ) {
                        // The reset cell broadcasts its name, RESET_COLOR, like an ordinary cell.
                        sendBroadcastSelectedCell(curTapPosition, position,gridViewAdapter.getNameByPosition(position));
                    }else{
                        // Locked and unlocked cells both broadcast the same data; the locked
                        // branch also re-applies the selection and redraw first.
                        if( ((MainBaseActionActivity)getActivity()).isLockedItem(curTapPosition, position)){
                            curGridViewSelectedPosition = position;
                            gridViewAdapter.notifyDataSetChanged();
                            sendBroadcastSelectedCell(curTapPosition, position,gridViewAdapter.getNameByPosition(position));
                        }else {
                            sendBroadcastSelectedCell(curTapPosition, position, gridViewAdapter.getNameByPosition(position));
                        }
                    }
                }
            }
        });
        // Both selection callbacks are empty; only clicks change the selection.
        gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // item selected event gv.
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fll.addView(gv);

        return fll;
    }



    // 自定义adapter类， 继承BaseAdapter
    class GridViewAdapterF extends BaseAdapter {
        /**
         * Number of cells. initVarStates replaces it for image and colour tabs, so 100 remains
         * only for a tab with neither flag, which draws placeholder text cells.
         */
        int  count = 100;
        private Context context;

        /**
         * The tables below run in parallel, with one entry per tab index 0..17. For colour tabs,
         * mColorNum gives the number of colours and mPreColorName the resource prefix; -1 and
         * empty strings mark image tabs.
         */
        private int [] mColorNum = {-1,  25,   -1,  -1,  46,   -1,  38,   -1,  38,  -1,  25,  -1,  -1,  46,  -1,  -1,  25 , -1};
        private String[] mPreColorName = {"", "hair_color_", "", "", "eye_color_", "", "skin_color_", "", "skin_color_", "", "hair_color_", "", "", "eye_color_", "", "", "hair_color_" , ""};

        /**
         * Name given to cell 0 as an extra delete cell; an empty string means no such cell.
         */
        private String[] mDeleteName = {"hair0", "", "hair0", "hair0", "", "hair0", "", "hair0", "", "hair0", "", "hair0", "hair0", "", "hair0", "hair0", "", ""};
        private String[] mName;
        /**
         * For each of the 18 tabs exactly one of these two flags is true, which selects the image
         * or colour layout.
         */
        private Boolean[] mTabHaveColorBtn = {false, true, false, false, true, false, true, false, true, false, true, false, false, true, false, false, true , false};
        private Boolean[] mTabHaveImageBtn = {true, false, true, true, false, true, false, true, false, true, false, true, true, false, true, true, false, true};

        /**
         * For each image tab these give the name prefix, the count of numbered cells, the pad
         * character and the pad width, each as one group; {-1} and empty entries belong to colour
         * tabs.
         */
        private String[][] mPreName = {{"lhair3"}, {""}, {"lbody3"}, {"leye3"}, {""}, {"lfeature3"}, {""}, {"face3"}, {""}, {"rhair3"}, {""}, {"rbody3"}, {"reye3"}, {""}, {"rfeature3"}, {"effect3"}, {""}, {"background3"}};
        private int [][] mNameCount = {{89}, {-1}, {89}, {62}, {-1}, {17}, {-1}, {51}, {-1}, {89}, {-1}, {89}, {62}, {-1}, {17}, {37}, {-1}, {75}};

        private String[][] mFlagChar = {{"0"}, {""}, {"0"}, {"0"}, {""}, {"0"}, {""}, {"0"}, {""}, {"0"}, {""}, {"0"}, {"0"}, {""}, {"0"}, {"0"}, {""}, {"0"}};
        private int [][] mWidthNum =   {{4},   {-1},  {4},   {4},   {-1},  {4},   {-1},  {4},   {-1},  {4},   {-1},  {4},   {4},    {-1},  {4},   {4},    {-1},  {4}};



        /**
         * Builds the cell names immediately from curTapPosition, so the fragment's tab must
         * already be set.
         */
        public GridViewAdapterF(Context c) {
            context = c;
            initVarStates();
        }

        private Boolean  haveColorBtn() {
            return mTabHaveColorBtn[curTapPosition];
        }

        private Boolean  haveImageBtn() {
            return mTabHaveImageBtn[curTapPosition];
        }
        /**
         * True when the tab has a non-empty delete name; among the image tabs only tab 17 lacks
         * one.
         */
        private Boolean  haveDeleteBtn() {
            if (mDeleteName[curTapPosition] != null && mDeleteName[curTapPosition] != "") {
                return true;
            }
            return false;
        }

        /**
         * Fills count and mName for the current tab. Tab 0: 89 numbered cells plus the delete cell
         * give count 90, with cell 0 as hair0 and cells 1..89 as lhair30000..lhair30088. Tab 1: 25
         * colours give count 27, with cell 0 as color0, cells 1..25 as
         * hair_color_01..hair_color_25 and cell 26 as the picker.
         */
        private void initVarStates(){
            if (haveImageBtn()) { //初始化

                count = 0;
                for (int j = 0; j < mNameCount[curTapPosition].length; j++) {
                    count += mNameCount[curTapPosition][j];
                }

                int _tGridCount = 0;
                int _tNumPre = 0;
                // The delete cell takes slot 0, so the numbered names start at offset 1.
                if (haveDeleteBtn()) {
                    _tGridCount =1;
                }
                count += _tGridCount;

                mName = new String[count];

                // _tGridCount is the write offset; before each group after the first, _tNumPre
                // adds the previous group's size to it.
                for (int j = 0; j < mNameCount[curTapPosition].length; j++) {
                    _tGridCount += _tNumPre;
                    // With one group per tab, this writes every slot from the offset to the end,
                    // numbering from 0.
                    for (int i = 0; i < count-_tGridCount; i++) {
                        String preN = mPreName[curTapPosition][j];
                        String camN = getPreFormatStringFromInt(
                                i ,
                                mWidthNum[curTapPosition][j]  ,
                                mFlagChar[curTapPosition][j]
                        );

                        mName[_tGridCount + i] = preN + camN;
                    }
                    _tNumPre = mNameCount[curTapPosition][j];
                }
                // Safe to write after the loop, because the offset starts at 1 whenever a delete
                // cell exists.
                if (haveDeleteBtn() ){
                    mName[0] = mDeleteName[curTapPosition];
                }
            }else if (haveColorBtn()){
                int _tColorCount = mColorNum[curTapPosition];

                count = _tColorCount +2; // reset color and color picker cells

                mName = new String[count];

                // Colour numbering starts at 1 and is zero-padded to two digits; slots 0 and
                // count-1 are filled just after.
                for (int i = 1; i < count-1; i++) {
                    mName[i] = mPreColorName[curTapPosition] + getPreFormatStringFromInt(i,2,"0");
                }
                mName[count-1] = CALL_DEFINE_COLOR_PICK;
                mName[0] = RESET_COLOR;
            }

        }
        /**
         * Returns an empty string for a position outside 0..count-1 instead of throwing.
         */
        public String  getNameByPosition(int _position) {
            if(_position>=0 && _position < count) {
                return mName[_position];
            }
            return  "";
        }

        public int getCount() {
            return count;
        }

        /**
         * The position serves as both item and id; cell data is looked up by position through
         * mName.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new view on every call without reusing convertView, so each redraw after
         * notifyDataSetChanged recreates the visible cells and re-reads the selection field.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

                if (haveImageBtn()) {
                    ImageView imageView = new ImageView(context);

                    Boolean _tIsItemLocked = false;

                    // Lock state comes from the activity for this tab and position, which requires
                    // the fragment to be attached to MainBaseActionActivity.
                    if(   ((MainBaseActionActivity) getActivity()).isLockedItem(curTapPosition, position) ){
                        _tIsItemLocked = true;
                    }
                    if( !_tIsItemLocked ){
                        imageView.setImageResource(getResId(mName[position], "drawable"));
                    }
                    else
                    {
                        // A locked cell gets its drawable wrapped in a one-layer LayerDrawable
                        // instead of being set by resource id.
                        Resources resources = GridViewFragment.this.getResources();
                        LayerDrawable  layerDrawable = new LayerDrawable(new Drawable[]{
                                resources.getDrawable(getResId(mName[position], "drawable"))
                        });
                        imageView.setImageDrawable(layerDrawable);
                    }

                    if (curGridViewSelectedPosition == position) {
                        imageView.setBackgroundResource(R.drawable.selected);
                    }else {
                        imageView.setBackgroundResource(R.drawable.unselected);
                    }
                    imageView.setLayoutParams(new AbsListView.LayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));

                    return imageView;

                } else if (haveColorBtn()) {
                    // In the colour layout, cell 0 is the reset image and the last cell is the
                    // picker on black. The cells between show the at drawable stretched over a
                    // background taken from the colour resource named in mName.
                    ImageView imageView = new ImageView(context);
                    if (position == 0) {

                        imageView.setImageResource(getResId(mName[position], "drawable"));
                        imageView.setBackgroundResource(R.drawable.unselected);
                    } else if (position < count-1) {
                        imageView.setImageResource(getResId("at", "drawable"));

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setBackgroundColor(getResources().getColor(getResId(mName[position], "color")));

                    } else {
                        imageView.setImageResource(getResId("acolorpick", "drawable"));
                        imageView.setBackgroundColor(0xFF000000);
                    }


                    // Selection is marked differently for each kind: the reset cell swaps its
                    // background, a colour cell swaps its overlay to acolorselected and keeps its
                    // colour, and the picker swaps its background.
                    if (curGridViewSelectedPosition == position) {
                        if (position == 0) {
                            imageView.setBackgroundResource(R.drawable.selected);
                        }
                        else if (position < count-1) {
                            imageView.setImageResource(getResId("acolorselected", "drawable"));
                        }
                        else {
                            imageView.setBackgroundResource(R.drawable.acolorpickselected);
                        }

                    }
                    imageView.setLayoutParams(new AbsListView.LayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)));

                    return imageView;
                } else {
                    // Placeholder cell labelled with its position, for a tab with neither flag
                    // set.
                    TextView pointView = new TextView(context);


                    pointView.setText("Item " + position);
                    pointView.setTextColor(0xFF000000);
                    pointView.setTextSize(24);
                    pointView.setLayoutParams(new AbsListView.LayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
                    pointView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    pointView.setBackgroundColor(0xFFFFFFFF);

                    return pointView;

                }
        }
    }

    /**
     * 获取Resource Id
     */
    public int getResId(String _name, String _type){
        // Looks a resource up by name and type in the app's own package; getIdentifier returns 0
        // when no such resource exists.
        return getActivity().getApplicationContext().getResources().getIdentifier(_name, _type, getActivity().getApplicationContext().getApplicationInfo().packageName);

    }

    /**
     * Left-pads the decimal form of _num with _flagChar up to _count characters, and returns a
     * longer number unchanged. For example, (7, 4, "0") gives 0007 and (12, 2, "0") gives 12.
     */
    public String getPreFormatStringFromInt(int _num ,int _count,String _flagChar){
        String w=  ""+_num;
        int _tF = _count -w.length();

        // Each pass prepends one copy of _flagChar, so a pad string of more than one character
        // makes the result longer than _count.
        while(_tF>0){
            w = _flagChar+w;
            _tF--;
        }
        return  w;
    }
}
