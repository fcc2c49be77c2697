/*
 * Shows the answer options of one question as list rows and marks each row against the stored
 * correct answer and the user's choice. The constructor fixes the answer data and the question
 * type, and it reads the night-mode setting to pick the pair of right and wrong icons. getView
 * builds every row from scratch. It applies background, text colour and text size from SpUtils
 * settings, then places marks chosen by question type, then sets the option text. Each row also
 * owns a receiver for the XiTiKaoShi broadcast that reapplies background, colour and size; it is
 * registered through the shared mBroadcastReceiver field when the row attaches and unregistered
 * when it detaches.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.util.SpUtils;

import java.util.List;

/**
 * A row's position doubles as the option index. Positions 0 to 3 pick the letter icon and are the
 * only positions any marking rule tests. Every getView path indexes xuanxiangIvs by position, so a
 * fifth list entry makes getView throw ArrayIndexOutOfBoundsException.
 */
public class XiTiKaoShiListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read settings, and register and unregister every row's receiver.
     * Registering and unregistering both go through this one field, so it must not be replaced
     * while rows are attached.
     */
    Context context;
    /**
     * Option texts, one per row. The list is held by reference and read on every getView call, so
     * edits made by the caller show on the next redraw.
     */
    List<String> strList;
    ViewHolder holder = null;
    /**
     * Letter icons indexed by position, 0 for A through 3 for D. The same four are used whether
     * night mode is on or off. They serve as iv2 images and, when mode 1 has an empty answer, as
     * iv backgrounds.
     */
    int[] xuanxiangIvs={R.drawable.icon_a_night,R.drawable.icon_b_night, R.drawable.icon_c_night, R.drawable.icon_d_night };
    /**
     * Correct answer as given. Mode 1 expects letters split by commas, e.g. "A,C", which getView
     * joins to "AC" and reads one letter per slot. The last mode expects a row index as text, e.g.
     * "2". Mode 2 never reads it.
     */
    String daAn;
    /**
     * Only read in mode 1 with a non-empty daAn. The value 1 takes the path that marks just the
     * correct letters; any other value takes the path that compares choose with daAn.
     */
    int isZQ;
    /**
     * User's choice. Mode 1 reads it like daAn, as comma-separated letters. Mode 2 compares it
     * with "0" and "1", and the last mode with "0" to "3"; any other value sets no marks in those
     * two modes.
     */
    String choose;
    /**
     * Selects the marking logic in getView. 1 is for letter answers, 2 is for a two-row choice
     * decided by choose alone, and every other value is for a single answer given as a row index.
     */
    int isQ_Type;

    /**
     * daAn and choose are used raw here and split or parsed later in getView. In mode 1 a
     * non-empty daAn needs at least two letters once commas are removed, or the first block fails
     * on substring. In the last mode daAn must parse as an integer. choose must not be null in
     * modes 2 and 3, or in mode 1 when isZQ is not 1.
     */
    public XiTiKaoShiListAdapter(Context context, List<String> strList, String daAn, int isZQ, String choose, int isQ_Type) {
        // The arguments are stored as given, with no checks; the list and strings are kept by
        // reference.
        this.context = context;
        this.strList = strList;
        this.daAn = daAn;
        this.isZQ = isZQ;
        this.choose = choose;
        this.isQ_Type = isQ_Type;

        // The night-mode setting is read only here, so dui and cuo stay fixed for this adapter's
        // life. A later theme broadcast recolours rows but keeps the icon pair picked now, and
        // rows rebuilt by getView use it too. Any stored value other than "open" picks the day
        // pair.
        if (SpUtils.get(context,"yejian","close").equals("open")){
            dui=R.drawable.icon_zhengque_b;
            cuo=R.drawable.icon_cuowu_b;
        }else {
            dui=R.drawable.icon_zhengque;
            cuo=R.drawable.icon_cuowu;
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it alter what
     * getCount and getView see.
     */
    public List<String> getList() {
        return strList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, while getItem and getView would throw on it.
        return strList != null ? strList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // No bounds or null check: a null list or an out-of-range position throws.
        return strList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow row slots and not their texts when the list
        // changes.
        return position;
    }


    int unusedIntA = 0;
    int unusedIntB = 0;
    int unusedIntC = 0;
    int unusedIntD = 0;
    /**
     * Right-mark icon, night or day variant, chosen once in the constructor.
     */
    int dui;
    /**
     * Wrong-mark icon, chosen together with dui in the constructor.
     */
    int cuo;

    /**
     * Shared slot between getView, the attach listener and registerBroadcastReceiver. Each getView
     * overwrites it with the new row's receiver, so it names the right receiver only just after an
     * assignment. For that reason the attach listener sets it again before registering.
     */
    BroadcastReceiver mBroadcastReceiver ;
    /**
     * The same constant builds the filter and is checked in onReceive, so both change together,
     * along with whatever sends the broadcast.
     */
    private final String ACTION_NAME = "XiTiKaoShi";//广播标签
    /**
     * Registers whatever mBroadcastReceiver holds right now, through the adapter's context. Each
     * row built in getView sets it to its own receiver just before calling this, when the row is
     * attached to the window, and unregisters that receiver when the row is detached.
     */
    public void registerBroadcastReceiver(){//注册广播
        // A new filter is built on each call and matches only ACTION_NAME. When a row attaches and
        // detaches repeatedly, each attach registers its receiver again after the preceding detach
        // has unregistered it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);//只有接收到ACTION_NAME的广播才有反应
        //注册广播
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Steps run in a fixed order: inflate, create and hook up the row's receiver, set text size,
     * set background and text colour, place marks by question type, then set the text. The mark
     * stage only calls setImageResource, so when two rules hit the same row the later call wins.
     * Right marks are always set after wrong ones within a block, so a row hit by both shows the
     * right mark.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call and convertView is ignored, so holder and ViewHolder
        // are never used. Each call also creates a new receiver for this row, registered while the
        // row is attached to the window.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_xitilianxi, null);
        // iv takes the right and wrong marks; in mode 1 with no answer it instead gets the letter
        // icon as background. iv2 takes the letter icon, which the missed-option rules may swap
        // for another icon.
        final ImageView iv = (ImageView) view.findViewById(R.id.iv);
        final ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
        final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);


        // Read before any marking, so a bad position fails here first; the text itself is set on
        // the view only at the end.
        String content = strList.get(position);

        // The receiver captures this row's view, text view and position.
        final View finalView = view;
        // The callback re-reads the settings on each broadcast, so a change to night mode or text
        // size shows on visible rows without rebuilding them. Its context parameter hides the
        // adapter field, so settings are read through the context the broadcast arrives on.
        mBroadcastReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action changes the row; any other action leaves it as it is.
                if (intent.getAction().equals(ACTION_NAME)){//匹配广播标签
                    if (SpUtils.get(context,"yejian","close").equals("open")){
                        // (position + 1) % 2 alternates the stripes. Positions 1 and 3 give 0 and
                        // take the first colour; positions 0 and 2 take the second. For position
                        // 1, (1 + 1) % 2 = 0, so night mode sets black_28282b.
                        if ((position+1) % 2==0){
                            finalView.setBackgroundResource(R.color.black_28282b);
                        }else {
                            finalView.setBackgroundResource(R.color.black_222225);
                        }

                        // This colour replaces any blue set by the missed-option rules in getView.
                        // After a broadcast, a missed row shows the plain text colour while
                        // keeping its missed icon on iv2.
                        tv_content.setTextColor(Color.parseColor("#666666"));
                    }else {
                        if ((position+1) % 2==0){
                            finalView.setBackgroundResource(R.color.white);
                        }else {
                            finalView.setBackgroundResource(R.color.root_color);
                        }

                        tv_content.setTextColor(Color.parseColor("#333333"));
                    }
                    // Same mapping that getView uses: "1" gives 12, the default "2" gives 15, and
                    // anything else gives 18. The values are in scaled pixels, as
                    // TextView.setTextSize(float) takes them.
                    if (SpUtils.get(context,"ziti","2").equals("1")){
                        tv_content.setTextSize(12);
                    }else if (SpUtils.get(context,"ziti","2").equals("2")){
                        tv_content.setTextSize(15);
                    }else {
                        tv_content.setTextSize(18);
                    }

                }
            }
        };

        // Registered when the row is attached to the window and unregistered when it is detached
        // (a new adapter, the page or the screen gone).
        final BroadcastReceiver receiver = mBroadcastReceiver;
        finalView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restores the shared field first because registerBroadcastReceiver reads it, and
                // by now it may hold a receiver made for a later row.
                mBroadcastReceiver = receiver;
                registerBroadcastReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters the captured instance through the same context that registered it.
                // Each detach follows an attach, so the receiver is registered at this point.
                context.unregisterReceiver(receiver);
            }
        });


        // Initial text size, using the same mapping as the receiver. The two copies must stay in
        // step, or a broadcast would change sizes on visible rows.
        if (SpUtils.get(context,"ziti","2").equals("1")){
            tv_content.setTextSize(12);
        }else if (SpUtils.get(context,"ziti","2").equals("2")){
            tv_content.setTextSize(15);
        }else {
            tv_content.setTextSize(18);
        }


        // Initial stripes and text colour, following the same rules as onReceive. In day mode,
        // positions 1 and 3 get white and positions 0 and 2 get root_color. Text is #333333 by day
        // and #666666 at night, and the missed-option rules below may later turn it blue.
        if (SpUtils.get(context,"yejian","close").equals("open")){
            if ((position+1) % 2==0){
                view.setBackgroundResource(R.color.black_28282b);
            }else {
                view.setBackgroundResource(R.color.black_222225);
            }

            tv_content.setTextColor(Color.parseColor("#666666"));
        }else {
            if ((position+1) % 2==0){
                view.setBackgroundResource(R.color.white);
            }else {
                view.setBackgroundResource(R.color.root_color);
            }

            tv_content.setTextColor(Color.parseColor("#333333"));
        }

        // Mode 1 reads daAn and choose as letters A to D, optionally separated by commas.
        if (isQ_Type == 1) {   // 单选,多选
            // A null daAn throws here. An empty one skips all marking and only puts the letter
            // icon on iv, going to the else branch at the end of this mode.
            if (!daAn.equals("")) {
                // All-correct result: only the correct letters get dui, no row gets cuo or a
                // missed-option icon, and choose is not read.
                if (isZQ == 1) {  // 此题目全部做对了
                    // This all-correct path reads slots 2 and 3 only for answers longer than two
                    // letters. A right multiple-choice answer has at least two, since the page
                    // takes no fewer than two picks.
                    String correctAnswer = daAn.replace(",", "");
                    // iv2 shows the letter icon on every row in this path; iv stays empty unless
                    // one of the switches below marks it.
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(xuanxiangIvs[position]);

                    // Each switch reads one slot of the joined answer and marks the row whose
                    // position matches that letter, so each row tests every slot. For "A,C" joined
                    // to "AC", slot 0 "A" marks position 0 and slot 1 "C" marks position 2. The
                    // length is 2, so the later slots are skipped and rows B and D stay unmarked.
                    switch (correctAnswer.substring(0, 1)) {
                        case "A":
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "B":
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "C":
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                    }

                    // Slot 1 has cases for B, C and D only; a letter without a case leaves this
                    // switch without marking anything.
                    switch (correctAnswer.substring(1, 2)) {
                        case "B":
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "C":
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                    }

                    // For "ABCD", slot 2 "C" marks position 2 and the slice from index 3 gives
                    // "D", which marks position 3. For "ACD", slot 2 "D" marks position 3.
                    if (correctAnswer.length() > 2) {
                    switch (correctAnswer.substring(2, 3)) {
                        case "C":
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                            break;
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                    }

                    // For a three-letter answer, the slice from 3 to the end has no characters and
                    // matches no case, so only four-letter answers can mark here.
                    switch (correctAnswer.substring(3, correctAnswer.length())) {
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                    }
                    }
                } else {  // 部分做错
                    String correctAnswer = daAn.replace(",", "");
                    String selectedAnswer = choose.replace(",", "");
                    iv2.setVisibility(View.VISIBLE);
                    // Default letter icon. The missed-option rules below replace it on iv2 for
                    // correct letters the user left out.
                    iv2.setImageResource(xuanxiangIvs[position]);
                    // Two picked, two correct. Rules run in three groups: missed options turn the
                    // text blue and swap iv2's icon, wrong picks set cuo, and right picks set dui.
                    // Take answer "AC" and pick "AB". C is in neither picked slot, so position 2
                    // turns blue. Slot 1 "B" differs from "C", so position 1 gets cuo. Slot 0 "A"
                    // matches, so position 0 gets dui.
                    if (selectedAnswer.length() == 2 && correctAnswer.length() == 2) {  //  正确2错误2
                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }
                        if (correctAnswer.substring(0, 1).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(0, 1).equals("C")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }
                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("C")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }
                        if (correctAnswer.substring(1, 2).equals("D")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }
                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // A first picked letter equal to either answer letter is a right pick, and
                        // only the first matching case in the chain marks. The next chain does the
                        // same for the second picked letter. Both run after the wrong-pick rules,
                        // so they win on a shared row.
                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Two picked, three correct. Take answer "ACD" and pick "AC". D is in neither
                    // picked slot, so position 3 turns blue. The picked "C" differs from the third
                    // answer letter "D", so the wrong-pick chain sets cuo on position 2. The
                    // right-pick chain then finds "C" equal to the second answer letter and sets
                    // dui on position 2, so rows A and C both end with dui.
                    if (selectedAnswer.length() == 2 && correctAnswer.length() == 3) {  //  正确3错误2
                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(0, 1).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }


                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("C")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(2, 3).equals("C")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(2, 3)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(2, 3).equals("D")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }
                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && selectedAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && selectedAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // With three answer letters, the right-pick chains also test the third
                        // answer letter, for C and D.
                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Two picked, four correct. The rules only fire for A, B, C and D in their own
                    // answer slots, and this block has no wrong-pick group. Take pick "BD". A
                    // differs from slot 0 and C from both picked slots, so positions 0 and 2 turn
                    // blue. "B" equals the second answer letter and "D" the fourth, so positions 1
                    // and 3 get dui.
                    if (selectedAnswer.length() == 2 && correctAnswer.length() == 4) {  //  正确4错误2
                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }


                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }


                        if (correctAnswer.substring(2, 3).equals("C")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(2, 3)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        // The length is exactly 4 here, so the slice from index 3 is the fourth
                        // letter.
                        if (correctAnswer.substring(3, correctAnswer.length()).equals("D")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(3, correctAnswer.length()))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }


                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(3, correctAnswer.length())) && correctAnswer.substring(3, correctAnswer.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }
                    // Three picked, two correct. Take answer "BD" and pick "ABD". A differs from
                    // the answer's "B", so position 0 gets cuo. "B" differs from the answer's "D",
                    // so position 1 also gets cuo, but the right-pick chain then finds "B" equal
                    // to the first answer letter and sets dui there. "D" matches the second answer
                    // letter, so position 3 gets dui. No row turns blue, and row C stays unmarked.
                    if (selectedAnswer.length() == 3 && correctAnswer.length() == 2) {  //  正确2错误3
                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(0, 1).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(0, 1).equals("C")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(2, 3).equals(correctAnswer.substring(0, 1))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("C")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("D")) {
                            if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }

                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Three picked, three correct. Take answer "ABC" and pick "ABD". C is in
                    // neither the second nor the third picked slot, so position 2 turns blue. "D"
                    // differs from the third answer letter, so position 3 gets cuo. "A" and "B"
                    // match their slots, so positions 0 and 1 get dui.
                    if (selectedAnswer.length() == 3 && correctAnswer.length() == 3) {  // 正确3错误3

                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(0, 1).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(1, 2).equals("C")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(2, 3).equals("C")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && !selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(2, 3).equals("D")) {
                            if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }

                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && selectedAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && selectedAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && selectedAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && selectedAnswer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Three picked, four correct, and again there is no wrong-pick group. Take
                    // pick "ACD". B is in neither of the first two picked slots, so position 1
                    // turns blue. "A", "C" and "D" match the first, third and fourth answer
                    // letters, so positions 0, 2 and 3 get dui.
                    if (selectedAnswer.length() == 3 && correctAnswer.length() == 4) {  // 正确4错误3

                        //  多选题、漏选了答案
                        if (correctAnswer.substring(0, 1).equals("A")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                                if (position == 0) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.a_duoxuan);
                                }
                            }
                        }


                        if (correctAnswer.substring(1, 2).equals("B")) {
                            if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && !selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                                if (position == 1) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.b_duoxuan);
                                }
                            }
                        }


                        if (correctAnswer.substring(2, 3).equals("C")) {
                            if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && !selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3))) {
                                if (position == 2) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.c_duoxuan);
                                }
                            }
                        }

                        if (correctAnswer.substring(3, correctAnswer.length()).equals("D")) {
                            if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(3, correctAnswer.length()))) {
                                if (position == 3) {
                                    tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                    iv2.setImageResource(R.drawable.d_duoxuan);
                                }
                            }
                        }


                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(3, correctAnswer.length())) && correctAnswer.substring(3, correctAnswer.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Four picked, so no missed-option rules exist here, only wrong and right
                    // ones. Take answer "BD" and pick "ABCD". A and C differ from the answer
                    // letters they are compared with, so positions 0 and 2 get cuo. "B" equals the
                    // first answer letter but differs from the second, so position 1 gets cuo and
                    // then dui from the right-pick chain. "D" matches the second answer letter, so
                    // position 3 gets dui.
                    if (selectedAnswer.length() == 4 && correctAnswer.length() == 2) {   //  正确2错误4

                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                            if (selectedAnswer.substring(0, 1).equals("A")) {
                                if (position == 0) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }


                        // Picked slot 1 is tested against the first answer letter and, only if it
                        // equals that letter, against the second. A "B" that fails either test
                        // sets cuo.
                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                            if (selectedAnswer.substring(1, 2).equals("B")) {
                                if (position == 1) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                            if (selectedAnswer.substring(1, 2).equals("B")) {
                                if (position == 1) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(0, 1))) {
                            if (selectedAnswer.substring(2, 3).equals("C")) {
                                if (position == 2) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        } else if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2))) {
                            if (selectedAnswer.substring(2, 3).equals("C")) {
                                if (position == 2) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (!selectedAnswer.substring(3, selectedAnswer.length()).equals(correctAnswer.substring(1, 2))) {
                            if (selectedAnswer.substring(3, selectedAnswer.length()).equals("D")) {
                                if (position == 3) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(3, selectedAnswer.length()).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Four picked, three correct. Take answer "ABD". "B" differs from the first
                    // answer letter, so position 1 gets cuo, later replaced by dui because it
                    // equals the second answer letter. "C" differs from the second answer letter,
                    // so position 2 keeps cuo. A and D match and get dui.
                    if (selectedAnswer.length() == 4 && correctAnswer.length() == 3) {  // 正确3错误4

                        //  选错了答案
                        if (!selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                            if (selectedAnswer.substring(0, 1).equals("A")) {
                                if (position == 0) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }


                        if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1))) {
                            if (selectedAnswer.substring(1, 2).equals("B")) {
                                if (position == 1) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        } else if (!selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                            if (selectedAnswer.substring(1, 2).equals("B")) {
                                if (position == 1) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2))) {
                            if (selectedAnswer.substring(2, 3).equals("C")) {
                                if (position == 2) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        } else if (!selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3))) {
                            if (selectedAnswer.substring(2, 3).equals("C")) {
                                if (position == 2) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (!selectedAnswer.substring(3, selectedAnswer.length()).equals(correctAnswer.substring(2, 3))) {
                            if (selectedAnswer.substring(3, selectedAnswer.length()).equals("D")) {
                                if (position == 3) {
                                    iv.setImageResource(cuo);
                                }
                            }
                        }

                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(0, 1)) && correctAnswer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(1, 2)) && correctAnswer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (selectedAnswer.substring(3, selectedAnswer.length()).equals(correctAnswer.substring(2, 3)) && correctAnswer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Four picked, four correct. Each picked slot is compared with the same answer
                    // slot, and a match on that slot's own letter gives dui; this block sets no
                    // cuo and no missed marks.
                    if (selectedAnswer.length() == 4 && correctAnswer.length() == 4) {  // 正确4错误4

                        if (selectedAnswer.substring(0, 1).equals(correctAnswer.substring(0, 1))) {
                            if (correctAnswer.substring(0, 1).equals("A")) {
                                if (position == 0) {
                                    iv.setImageResource(dui);
                                }
                            }
                        }

                        if (selectedAnswer.substring(1, 2).equals(correctAnswer.substring(1, 2))) {
                            if (correctAnswer.substring(1, 2).equals("B")) {
                                if (position == 1) {
                                    iv.setImageResource(dui);
                                }
                            }
                        }

                        if (selectedAnswer.substring(2, 3).equals(correctAnswer.substring(2, 3))) {
                            if (correctAnswer.substring(2, 3).equals("C")) {
                                if (position == 2) {
                                    iv.setImageResource(dui);
                                }
                            }
                        }

                        if (selectedAnswer.substring(3, selectedAnswer.length()).equals(correctAnswer.substring(3, correctAnswer.length()))) {
                            if (correctAnswer.substring(3, correctAnswer.length()).equals("D")) {
                                if (position == 3) {
                                    iv.setImageResource(dui);
                                }

                            }
                        }
                    }
                }
            }else {

                // With no answer in mode 1, the letter icon goes on iv as a background and iv2 is
                // left as the layout has it.
                iv.setBackgroundResource(xuanxiangIvs[position]);
            }
        }else if (isQ_Type == 2){
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(xuanxiangIvs[position]);
            // choose is compared with digit strings, so a null choose throws here.
            if (choose.equals("0")){
                if (position == 0){
                    iv.setImageResource(cuo);
                }
                if (position == 1){
                    iv.setImageResource(dui);
                }
            }else if (choose.equals("1")){
                if (position == 0){
                    iv.setImageResource(dui);
                }
                if (position == 1){
                    iv.setImageResource(cuo);
                }
            }

        } else {
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(xuanxiangIvs[position]);
            if (choose.equals("0")){
                if (position == 0){
                    iv.setImageResource(cuo);
                }
                // Integer.valueOf(daAn) is unboxed for the comparison with position, so the index
                // value is compared and not an object reference.
                if (position == Integer.valueOf(daAn)){
                    iv.setImageResource(dui);
                }
            }else if (choose.equals("1")){
                if (position == 1){
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)){
                    iv.setImageResource(dui);
                }
            }else if (choose.equals("2")){
                if (position == 2){
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)){
                    iv.setImageResource(dui);
                }
            }else if (choose.equals("3")){
                if (position == 3){
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)){
                    iv.setImageResource(dui);
                }
            }
        }
        // The text is set last, after colour and size, so the row is complete when it is returned.
        tv_content.setText(content);

        return view;
    }


    private static class ViewHolder {


        private ImageView iv;
        private TextView tv_content;

    }


}
