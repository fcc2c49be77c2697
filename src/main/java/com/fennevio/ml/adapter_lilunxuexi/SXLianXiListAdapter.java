/*
 * Supplies the rows of an option list for one question: each row shows one option string, a letter
 * icon and, depending on the question type and the answer and choice strings given to the
 * constructor, a dui or cuo mark or a highlight. getView inflates a new row per call, styles it
 * from the "yejian" and "ziti" preferences, then runs the type-specific branch that marks that
 * row. Each row builds its own receiver for ACTION_NAME, registered through the shared
 * mBroadcastReceiver field while the row is attached, so a later broadcast restyles rows already
 * on screen.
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
 * Nothing in the class changes the constructor values; getView reads them again on each call, so
 * every row of one adapter is judged against the same daAn, choose, isZQ and isQ_Type.
 */
public class SXLianXiListAdapter extends BaseAdapter {
    /**
     * Intent action used both for the IntentFilter built in registerBroadcastReceiver and for the
     * check inside each row's onReceive; a sender must use this exact string for attached rows to
     * restyle.
     */
    private final String ACTION_NAME = "发送广播";
    /**
     * Used for inflating rows, reading preferences, and registering and unregistering each row's
     * receiver; a receiver must be unregistered on the same context it was registered on, which
     * the detach listener does.
     */
    Context context;
    /**
     * Option texts, one per row, whose size is the row count. Every branch of getView indexes
     * xuanxiangIvs by position, so the list must hold at most four entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    List<String> strList;
    /**
     * For type 1, a comma-separated list of letters A to D in ascending order, such as "A,C"; the
     * empty string makes rows show only their letter icon. For types other than 1 and 2 it must
     * parse as an integer row index. Type 2 does not read it.
     */
    String daAn;
    /**
     * Read only for type 1 with a non-empty daAn: 1 marks the letters of daAn with dui without
     * looking at choose, and any other value compares choose against daAn.
     */
    int isZQ;
    /**
     * The selection being judged: for type 1 a comma-separated letter list in the same form as
     * daAn, for the other types a single digit "0" to "3" naming the chosen row. Every branch that
     * reads it calls a method on it, so it must not be null.
     */
    String choose;
    /**
     * Picks the marking branch in getView: 1 for letter lists, 2 for a two-row choice decided by
     * choose alone, and any other value for a chosen row index compared with daAn.
     */
    int isQ_Type;
    ViewHolder holder = null;
    /**
     * Letter icons for rows 0 to 3, indexed directly by position; a fifth row would throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] xuanxiangIvs = {R.drawable.icon_a_night, R.drawable.icon_b_night, R.drawable.icon_c_night, R.drawable.icon_d_night};
    int countA = 0;
    int countB = 0;
    int countC = 0;
    int countD = 0;

    /**
     * Mark images picked once in the constructor from the "yejian" preference, so changing that
     * preference later does not change the marks until a new adapter is built; the receiver
     * restyles only background, text color and size.
     */
    int dui;
    int cuo;

    /**
     * Stores the option list and result values as given; nothing is checked here, so a malformed
     * daAn or choose only fails later, when getView parses it for a row.
     */
    public SXLianXiListAdapter(Context context, List<String> strList, String daAn, int isZQ, String choose, int isQ_Type) {
        this.context = context;
        this.strList = strList;
        this.daAn = daAn;
        this.isZQ = isZQ;
        this.choose = choose;
        this.isQ_Type = isQ_Type;

        // A missing "yejian" value reads as the default "close" and selects the plain images; only
        // the exact string "open" selects the _b variants.
        if (SpUtils.get(context, "yejian", "close").equals("open")) {
            dui = R.drawable.icon_zhengque_b;
            cuo = R.drawable.icon_cuowu_b;
        } else {
            dui = R.drawable.icon_zhengque;
            cuo = R.drawable.icon_cuowu;
        }

    }

    /**
     * Shared slot that no single row owns: each getView call overwrites it with the new row's
     * receiver, and each attach writes that row's receiver back just before
     * registerBroadcastReceiver reads it.
     */
    BroadcastReceiver mBroadcastReceiver;

    /**
     * Returns the field itself, so changes made through this reference show up in the next count
     * query and getView call.
     */
    public List<String> getList() {
        return strList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no rows are requested from getView.
        return strList != null ?
                strList.size() : 0;
    }

    @Override
    public String getItem(int position) {

        // No null or range check: a null list or a position outside the list throws.
        return strList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same option only while the list order
        // stays the same.
        return position;
    }

    /**
     * Registers whichever receiver mBroadcastReceiver holds at the time of the call. Each row built
     * in getView sets it to its own receiver just before calling this, when the row is attached to
     * the window, and unregisters that receiver when the row is detached.
     */
    public void registerBroadcastReceiver() {
        // Builds a new filter for ACTION_NAME alone on each call, so each registration covers only
        // that one action.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // Registers whatever the field holds now; if the attach listener did not set it first, the
        // receiver of the most recently built row would be registered instead, and the later
        // unregister of this row's own receiver would throw IllegalArgumentException for a
        // receiver that was never registered.
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates a new row on every call rather than reusing the passed view, so each row has
        // its own receiver and listener closing over its own position, finalView and tv_content. A
        // null parent means the row is not added to the list here.
        final View finalView = LayoutInflater.from(context).inflate(R.layout.list_item_xitilianxi, null);
        // iv carries the dui or cuo mark; in the type 1 case with an empty daAn it carries the
        // letter icon as its background instead.
        final ImageView iv = finalView.findViewById(R.id.iv);
        // iv2 keeps its layout visibility until a marking branch makes it visible and gives it the
        // letter icon; the type 1 empty-daAn case leaves it untouched.
        ImageView iv2 = finalView.findViewById(R.id.iv2);
        final TextView tv_content = finalView.findViewById(R.id.tv_content);
        // Read before styling; the text is only set at the end, after every mark is placed.
        String text = strList.get(position);
        // Text size from the "ziti" preference: "1" gives 12, "2" or a missing value (the default
        // is "2") gives 15, and anything else gives 18. The receiver repeats this mapping.
        if (SpUtils.get(context, "ziti", "2").equals("1")) {
            tv_content.setTextSize(12);
        } else if (SpUtils.get(context, "ziti", "2").equals("2")) {
            tv_content.setTextSize(15);
        } else {
            tv_content.setTextSize(18);
        }

        // The receiver captures this row's position and views, so one broadcast restyles each
        // attached row separately. It re-reads both preferences on every delivery instead of using
        // values cached at construction, so toggling them and then broadcasting updates rows
        // already shown.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The context parameter here shadows the adapter field, so the preferences are
                // read through the context the broadcast is delivered on.
                if (intent.getAction().equals(ACTION_NAME)) {
                    if (SpUtils.get(context, "yejian", "close").equals("open")) {
                        // Same striping as the initial block: rows whose position plus one is even
                        // are positions 1 and 3.
                        if ((position + 1) % 2 == 0) {
                            finalView.setBackgroundResource(R.color.black_28282b);
                        } else {
                            finalView.setBackgroundResource(R.color.black_222225);
                        }
                        // Sets the text color on every delivery, which also replaces any #3db4e8
                        // highlight that getView gave this row.
                        tv_content.setTextColor(Color.parseColor("#666666"));
                    } else {
                        if ((position + 1) % 2 == 0) {
                            finalView.setBackgroundResource(R.color.white);
                        } else {
                            finalView.setBackgroundResource(R.color.root_color);
                        }

                        tv_content.setTextColor(Color.parseColor("#333333"));
                    }


                    // Size is re-read as well, so a "ziti" change followed by a broadcast resizes
                    // attached rows without rebuilding them.
                    if (SpUtils.get(context, "ziti", "2").equals("1")) {
                        tv_content.setTextSize(12);
                    } else if (SpUtils.get(context, "ziti", "2").equals("2")) {
                        tv_content.setTextSize(15);
                    } else {
                        tv_content.setTextSize(18);
                    }


                }
            }
        };

        // The receiver is registered only while the row is attached to the window, so rows that a
        // new adapter, the page or the screen let go stop receiving. Only a later broadcast
        // triggers it, so the initial look comes from the block below.
        final BroadcastReceiver receiver = mBroadcastReceiver;
        // Registration is tied to the window: attach and detach callbacks come in pairs, so each
        // registration is matched by one unregistration of the same receiver object.
        finalView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Writes this row's receiver back into the shared field first, because later
                // getView calls have replaced it with other rows' receivers and
                // registerBroadcastReceiver reads only the field.
                mBroadcastReceiver = receiver;
                registerBroadcastReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters the captured local, not the field, so the object removed is the one
                // registered on attach even when the field now holds another row's receiver.
                context.unregisterReceiver(receiver);
            }
        });
        // Initial styling with the same rules as onReceive; the receiver only reacts to a
        // broadcast sent after registration, so without this block a new row would keep the
        // layout's default background and text color.
        if (SpUtils.get(context, "yejian", "close").equals("open")) {

            // Worked case: position 0 gives (0 + 1) % 2 == 1, so row 0 gets black_222225 at night
            // and root_color by day, while position 1 gives 2 % 2 == 0 and gets black_28282b or
            // white.
            if ((position + 1) % 2 == 0) {
                finalView.setBackgroundResource(R.color.black_28282b);
            } else {
                finalView.setBackgroundResource(R.color.black_222225);
            }

            tv_content.setTextColor(Color.parseColor("#666666"));
        } else {

            if ((position + 1) % 2 == 0) {
                finalView.setBackgroundResource(R.color.white);
            } else {
                finalView.setBackgroundResource(R.color.root_color);
            }

            tv_content.setTextColor(Color.parseColor("#333333"));
        }

        if (isQ_Type == 1) {//单多选
            // Needs a non-null daAn; only the exact empty string skips marking and falls to the
            // letter-icon background below.
            if (!daAn.equals("")) {
                // Here choose is not read: each letter of an ascending daAn gives dui on its row,
                // and no row gets cuo or a highlight.
                if (isZQ == 1) {//答案正确
                    // Commas are removed so each letter sits at a fixed index: "A,C,D" becomes
                    // "ACD", with letters at indexes 0 to 2.
                    String answer = daAn.replace(",", "");
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(xuanxiangIvs[position]);
                    // Up to four switches check letter slots 0, 1, 2 and 3; each slot's cases
                    // start at the lowest letter that slot can hold in an ascending list, so slot
                    // 1 has no case A. Slot 1 is read unconditionally, so daAn needs at least two
                    // letters here; a single letter makes substring(1, 2) throw
                    // StringIndexOutOfBoundsException.
                    switch (answer.substring(0, 1)) {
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
                    switch (answer.substring(1, 2)) {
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
                    // Slots 2 and 3 are read only for answers longer than two letters. Trace
                    // "ACD": slot 0 A marks row 0, slot 1 C marks row 2, slot 2 D marks row 3, and
                    // substring(3, 3) is empty and matches no case, so row 1 keeps no mark.
                    if (answer.length() > 2) {
                    switch (answer.substring(2, 3)) {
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
                    // For a four-letter answer this is the fourth letter; for a three-letter
                    // answer it is empty.
                    switch (answer.substring(3, answer.length())) {
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                    }
                    }

                } else {
                    // Compares the chosen letters sSrc with answer. Each of the nine blocks below
                    // handles one pair of lengths from 2 to 4; any other pair, such as a single
                    // chosen letter, matches no block and leaves every row with only its letter
                    // icon.
                    String answer = daAn.replace(",", "");
                    // choose goes through the same comma removal, so "A,D" and "AD" compare alike.
                    String sSrc = choose.replace(",", "");
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(xuanxiangIvs[position]);
                    // Each block runs up to three stages in an order that matters: cuo checks on
                    // chosen letters, then dui checks that can overwrite a cuo on the same row,
                    // then highlight checks that turn the text #3db4e8 and swap iv2 to a duoxuan
                    // icon for answer letters not chosen. Only conditions naming this row's
                    // position act, so for each row the last matching setImageResource wins.
                    if ((sSrc.length() == 2) && (answer.length() == 2)) {//选择两个答案---答案两个
                        // The cuo stage compares each chosen letter only with the answer letter at
                        // the same index, so a chosen letter found at another index of the answer
                        // still gets cuo here. Example: choose "BC", answer "CD": B differs from
                        // C, giving row 1 cuo, and C at index 1 differs from D, giving row 2 cuo.
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Second chosen letter against answer index 1; A cannot be the second
                        // letter of an ascending pair, so only B, C and D are checked.
                        if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Dui for the first chosen letter tries answer index 0 and then index 1;
                        // the else-if chain stops at the first pairing that holds. In the "BC"
                        // against "CD" example B matches neither, so row 1 keeps its cuo.
                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        // Dui for the second chosen letter. Continuing choose "BC", answer "CD": C
                        // equals answer index 0, so the cuo given to row 2 in the first stage is
                        // replaced with dui.
                        if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        // Highlight stage: an answer letter that matches neither chosen letter
                        // recolors its row and swaps iv2. Continuing the example, D was not
                        // chosen, so row 3 is highlighted, while C was chosen and row 2 is not.
                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(0, 1).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(0, 1)) && !sSrc.substring(1, 2).equals(answer.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(0, 1).equals("C") && !sSrc.substring(0, 1).equals(answer.substring(0, 1)) && !sSrc.substring(1, 2).equals(answer.substring(0, 1))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }
                        if (answer.substring(1, 2).equals("C") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }

                        // D can only be the last letter of an ascending pair, so only chosen index
                        // 1 is compared; likewise A above is compared only with chosen index 0.
                        if (answer.substring(1, 2).equals("D") && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }


                    }
                    // Two chosen, three in the answer. Trace choose "AD", answer "ABD": no cuo
                    // check holds, A matches answer index 0 giving row 0 dui, D matches answer
                    // index 2 giving row 3 dui, and B, not chosen, highlights row 1.
                    if ((sSrc.length() == 2) && (answer.length() == 3)) {//选择两个答案---答案---3个
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(1, 2)) && sSrc.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(2, 3)) && sSrc.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(2, 3)) && sSrc.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Dui for the first chosen letter tries answer indexes 0, 1 and 2 in turn;
                        // a cuo set earlier on the same row is replaced when any of these holds.
                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }
                        if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        // Highlights: A and D are each compared with one chosen slot only, B and C
                        // with both, since in an ascending pair A can only come first and D only
                        // last.
                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(0, 1).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(0, 1)) && !sSrc.substring(1, 2).equals(answer.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }
                        if (answer.substring(1, 2).equals("C") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }
                        if (answer.substring(2, 3).equals("C") && !sSrc.substring(0, 1).equals(answer.substring(2, 3)) && !sSrc.substring(1, 2).equals(answer.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }
                        if (answer.substring(2, 3).equals("D") && !sSrc.substring(1, 2).equals(answer.substring(2, 3))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }
                    }
                    // With all four letters in the answer every chosen letter is correct, so this
                    // block has no cuo stage. Trace choose "BD": B matches answer index 1 giving
                    // row 1 dui, D matches index 3 giving row 3 dui, and rows 0 and 2 are
                    // highlighted for A and C.
                    if ((sSrc.length() == 2) && (answer.length() == 4)) {//选择两个答案---答案---4个
                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(3, answer.length())) && answer.substring(3, answer.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(2, 3).equals("C") && !sSrc.substring(0, 1).equals(answer.substring(2, 3)) && !sSrc.substring(1, 2).equals(answer.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }

                        if (answer.substring(3, answer.length()).equals("D") && !sSrc.substring(1, 2).equals(answer.substring(3, answer.length()))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }


                    }
                    // Three chosen, two in the answer. Trace choose "ABC", answer "BC": A differs
                    // from B giving row 0 cuo, B differs from answer index 1 (C) giving row 1 cuo,
                    // then dui marks row 1 (chosen index 1 equals answer index 0) and row 2
                    // (chosen index 2 equals answer index 1); no answer letter is unchosen, so
                    // nothing is highlighted.
                    if ((sSrc.length() == 3) && (answer.length() == 2)) {
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(2, 3).equals(answer.substring(1, 2)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(2, 3).equals(answer.substring(1, 2)) && sSrc.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }


                        if (sSrc.substring(2, 3).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(0, 1).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(0, 1)) && !sSrc.substring(1, 2).equals(answer.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(0, 1).equals("C") && !sSrc.substring(1, 2).equals(answer.substring(0, 1)) && !sSrc.substring(2, 3).equals(answer.substring(0, 1))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }
                        if (answer.substring(1, 2).equals("C") && !sSrc.substring(1, 2).equals(answer.substring(1, 2)) && !sSrc.substring(2, 3).equals(answer.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }
                        if (answer.substring(1, 2).equals("D") && !sSrc.substring(2, 3).equals(answer.substring(1, 2))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }
                    }
                    // Equal lengths do not mean equal sets. Trace choose "ABD", answer "ABC": rows
                    // 0 and 1 get dui, D differs from answer index 2 giving row 3 cuo that no dui
                    // check replaces, and C, not chosen, highlights row 2.
                    if ((sSrc.length() == 3) && (answer.length() == 3)) {
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(2, 3).equals(answer.substring(2, 3)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(2, 3).equals(answer.substring(2, 3)) && sSrc.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(2, 3).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(0, 1).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(0, 1)) && !sSrc.substring(1, 2).equals(answer.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }
                        if (answer.substring(1, 2).equals("C") && !sSrc.substring(1, 2).equals(answer.substring(1, 2)) && !sSrc.substring(2, 3).equals(answer.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }
                        if (answer.substring(2, 3).equals("C") && !sSrc.substring(1, 2).equals(answer.substring(2, 3)) && !sSrc.substring(2, 3).equals(answer.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }
                        if (answer.substring(2, 3).equals("D") && !sSrc.substring(2, 3).equals(answer.substring(2, 3))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }
                    }
                    // All four letters are correct here, so only dui and highlight run and the one
                    // unchosen letter is highlighted. Trace choose "ACD": rows 0, 2 and 3 get dui
                    // and row 1 is highlighted for B.
                    if ((sSrc.length() == 3) && (answer.length() == 4)) {
                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(0, 1).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(2, 3).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(3, answer.length())) && answer.substring(3, answer.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (answer.substring(0, 1).equals("A") && !sSrc.substring(0, 1).equals(answer.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (answer.substring(1, 2).equals("B") && !sSrc.substring(0, 1).equals(answer.substring(1, 2)) && !sSrc.substring(1, 2).equals(answer.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }

                        }

                        if (answer.substring(2, 3).equals("C") && !sSrc.substring(1, 2).equals(answer.substring(2, 3)) && !sSrc.substring(2, 3).equals(answer.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }

                        }

                        if (answer.substring(3, answer.length()).equals("D") && !sSrc.substring(2, 3).equals(answer.substring(3, answer.length()))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }

                        }

                    }

                    // With all four letters chosen each answer letter is among them, so this block
                    // and the next two have no highlight stage. Trace answer "BD": rows 0 and 2
                    // get cuo, row 1 gets cuo from the index-1 check and is then reset to dui
                    // because chosen index 1 equals answer index 0, and row 3 gets dui.
                    if ((sSrc.length() == 4) && (answer.length() == 2)) {
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(1, 2).equals(answer.substring(0, 1)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!sSrc.substring(2, 3).equals(answer.substring(0, 1)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(2, 3).equals(answer.substring(1, 2)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(3, sSrc.length()).equals(answer.substring(1, 2)) && sSrc.substring(3, sSrc.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(3, sSrc.length()).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }


                    }
                    // Trace answer "ACD": row 1 gets cuo, row 2 gets cuo from comparing C with
                    // answer index 2 and is then reset to dui by the match with answer index 1,
                    // and rows 0 and 3 get dui.
                    if ((sSrc.length() == 4) && (answer.length() == 3)) {
                        if (!sSrc.substring(0, 1).equals(answer.substring(0, 1)) && sSrc.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(1, 2).equals(answer.substring(0, 1)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(1, 2).equals(answer.substring(1, 2)) && sSrc.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!sSrc.substring(2, 3).equals(answer.substring(1, 2)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!sSrc.substring(2, 3).equals(answer.substring(2, 3)) && sSrc.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!sSrc.substring(3, sSrc.length()).equals(answer.substring(2, 3)) && sSrc.substring(3, sSrc.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(1, 2).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(2, 3).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(2, 3).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (sSrc.substring(3, sSrc.length()).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                    }
                    // Four chosen and four correct: with distinct ascending letters both strings
                    // are "ABCD", so each slot matches itself and all four rows get dui.
                    if ((sSrc.length() == 4) && (answer.length() == 4)) {

                        if (sSrc.substring(0, 1).equals(answer.substring(0, 1)) && answer.substring(0, 1).equals("A")) {
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        }


                        if (sSrc.substring(1, 2).equals(answer.substring(1, 2)) && answer.substring(1, 2).equals("B")) {
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(2, 3).equals(answer.substring(2, 3)) && answer.substring(2, 3).equals("C")) {
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (sSrc.substring(3, sSrc.length()).equals(answer.substring(3, answer.length())) && answer.substring(3, answer.length()).equals("D")) {
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                    }
                }

            } else {
                // Empty daAn: the letter icon goes on iv's background rather than into iv2, and no
                // mark image is set.
                iv.setBackgroundResource(xuanxiangIvs[position]);
            }

        } else if (isQ_Type == 2) {//判断

            // daAn is not read in this branch; choose alone decides: "0" gives row 0 cuo and row 1
            // dui, "1" the reverse, and any other value leaves both rows with only their letter
            // icons.
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(xuanxiangIvs[position]);
            if (choose.equals("0")) {
                if (position == 0) {
                    iv.setImageResource(cuo);
                }
                if (position == 1) {
                    iv.setImageResource(dui);
                }
            } else if (choose.equals("1")) {
                if (position == 0) {
                    iv.setImageResource(dui);
                }
                if (position == 1) {
                    iv.setImageResource(cuo);
                }
            }


        } else {

            // choose names the chosen row as a digit and daAn the row that gets dui. The chosen
            // row's cuo is set first and the dui check runs after, so when both name the same row
            // dui wins: choose "2", daAn "2" leaves row 2 with dui, while choose "1", daAn "3"
            // gives row 1 cuo and row 3 dui.
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(xuanxiangIvs[position]);
            if (choose.equals("0")) {
                if (position == 0) {
                    iv.setImageResource(cuo);
                }
                // Integer.valueOf parses daAn for every row once choose is "0" to "3", so a
                // non-numeric daAn throws NumberFormatException there; any other choose leaves
                // daAn unparsed and every row unmarked.
                if (position == Integer.valueOf(daAn)) {
                    iv.setImageResource(dui);
                }
            } else if (choose.equals("1")) {
                if (position == 1) {
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)) {
                    iv.setImageResource(dui);
                }
            } else if (choose.equals("2")) {
                if (position == 2) {
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)) {
                    iv.setImageResource(dui);
                }
            } else if (choose.equals("3")) {
                if (position == 3) {
                    iv.setImageResource(cuo);
                }
                if (position == Integer.valueOf(daAn)) {
                    iv.setImageResource(dui);
                }
            }

        }
        // The text is set after all marking, keeping the color and size chosen above until a
        // broadcast resets them.
        tv_content.setText(text);
        return finalView;
    }

    private static class ViewHolder {

        private ImageView iv;
        private TextView tv_content;

    }

}
