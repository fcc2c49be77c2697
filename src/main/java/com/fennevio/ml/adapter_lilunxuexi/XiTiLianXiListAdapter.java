/*
 * Renders the answer options of one question as list rows and marks each row from an answer string
 * and a choice string fixed at construction. Every getView call inflates a fresh row, sets its
 * text size and alternating colours from SpUtils preferences, then, depending on isQ_Type, puts
 * the dui or cuo icon or a #3db4e8 highlight on that row. Row positions 0 to 3 stand for the
 * letters A to D throughout. Each row also gets its own BroadcastReceiver that restyles it when an
 * intent with the XiTiLianXi action arrives. An attach listener registers that receiver through
 * the shared mBroadcastReceiver field and registerBroadcastReceiver, and unregisters it on detach.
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
 * BaseAdapter that rebuilds every row from scratch in getView. All marking input comes from the
 * constructor, so one instance serves one answer and choice pair, and a different pair needs a new
 * adapter.
 */
public class XiTiLianXiListAdapter extends BaseAdapter {
    /**
     * Used for inflation, for every SpUtils read and for registering and unregistering the row
     * receivers, so it must stay valid for as long as any row is attached to a window.
     */
    Context context;
    /**
     * Option texts, one per row. getCount treats null as empty, but getItem and getView read the
     * list directly and need it non-null. Any branch that indexes xuanxiangIvs by position needs
     * at most four entries.
     */
    List<String> strList;
    ViewHolder holder = null;

    /**
     * Letter icons indexed by row position, the first for row 0 and the last for row 3. A position
     * of 4 or more in any branch that reads this array throws ArrayIndexOutOfBoundsException.
     */
    int[] xuanxiangIvs = {R.drawable.icon_a_night, R.drawable.icon_b_night,
            R.drawable.icon_c_night, R.drawable.icon_d_night};

    /**
     * Answer string. For isQ_Type 1 it is a run of letters A to D; commas are allowed and are
     * stripped before use. The letters are expected in ascending order, because each letter is
     * only looked for at the slots it could occupy when sorted. For types other than 1 and 2 it
     * must parse with Integer.valueOf as a row index.
     */
    String daAn;

    /**
     * Read only when isQ_Type is 1. The value 1 shows the daAn letters alone; any other value
     * compares choose against daAn.
     */
    int isZQ;
    /**
     * Choice string. For isQ_Type 1 with isZQ not 1 it uses the same letter format as daAn. For
     * type 2 it is compared with "0" and "1", and for the remaining types with "0" to "3". Any
     * other value leaves the rows with only their letter icons.
     */
    String choose;

    /**
     * Picks the marking branch in getView: 1 for letter strings, 2 for a two-row case driven only
     * by choose, and any other value for a single row index compared with daAn.
     */
    int isQ_Type;

    /**
     * Drawable ids for the match and mismatch marks, fixed once in the constructor. A later change
     * of the "yejian" preference does not swap them, because the receiver only restyles colours
     * and text size.
     */
    int dui;
    int cuo;

    int flagA = 0;
    int flagB = 0;
    int flagC = 0;
    int flagD = 0;

    /**
     * Returns the adapter's own list reference, not a copy, so edits made through it change what
     * getCount, getItem and getView read.
     */
    public List<String> getList() {
        return strList;
    }

    /**
     * Stores the question data as given, without checking it. Every later getView call reads daAn,
     * choose, isZQ and isQ_Type unchanged, so the format rules on those fields apply from here.
     */
    public XiTiLianXiListAdapter(Context context, List<String> strList, String daAn, int isZQ, String choose, int isQ_Type) {
        this.context = context;
        this.strList = strList;
        this.daAn = daAn;
        this.isZQ = isZQ;
        this.choose = choose;
        this.isQ_Type = isQ_Type;

        // The stored "yejian" value, defaulting to "close", picks the _b icon pair only when it
        // equals "open"; any other value gives the plain pair.
        if (SpUtils.get(context, "yejian", "close").equals("open")) {
            dui = R.drawable.icon_zhengque_b;
            cuo = R.drawable.icon_cuowu_b;
        } else {
            dui = R.drawable.icon_zhengque;
            cuo = R.drawable.icon_cuowu;
        }

    }

    /**
     * A null list gives zero rows, so no row is requested and strList is not dereferenced in
     * getView.
     */
    @Override
    public int getCount() {
        return strList != null ? strList.size() : 0;
    }

    /**
     * No null or range check; an out-of-range position throws from List.get.
     */
    @Override
    public String getItem(int position) {
        return strList.get(position);
    }

    /**
     * The position doubles as the id, so an id names a row only while the list order stays
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared slot holding the receiver that registerBroadcastReceiver will register. getView
     * overwrites it for every row it builds, so at any moment it holds only the most recently
     * built or attached row's receiver. Each row also keeps its own reference, which is the one
     * used for unregistering.
     */
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Action string that both the filter in registerBroadcastReceiver and the check in onReceive
     * must match.
     */
    private final String ACTION_NAME = "XiTiLianXi";

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        // Registers whatever mBroadcastReceiver holds at call time, so the caller must place the
        // intended receiver there first. The attach listener in getView does exactly that before
        // calling this method.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Builds a new row for position and ignores the recycled view argument. It then styles the row
     * in three steps: text size and colours from preferences, marks from isQ_Type, daAn and
     * choose, and finally the option text. Later calls overwrite earlier ones on the same view,
     * and the marking code relies on this when a row first gets cuo and then dui.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh view per call gives each row its own receiver and attach listener, instead of
        // sharing them across recycled rows.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_xitilianxi, null);

        // Alias captured by the receiver below, so that it restyles this row's view and no other.
        final View finalView = itemView;

        // iv carries the match or mismatch mark, or, when the answer is empty, the letter icon as
        // its background. iv2 is made visible in the marking branches and shows the letter icon or
        // its *_duoxuan variant.
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv);
        ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
        // Declared final so the receiver can still change its colour and size after getView has
        // returned.
        final TextView tv_content = itemView.findViewById(R.id.tv_content);
        itemView.setTag(holder);

        String str = strList.get(position);

        // One receiver per row built here. It repeats the preference styling done further down, so
        // rows already on screen pick up a changed "yejian" or "ziti" value when the XiTiLianXi
        // broadcast arrives. The marks and letter icons are not redrawn.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The Context parameter shadows the adapter field, so the preference reads below
                // go through the receiving context. The action is compared by calling equals on
                // intent.getAction(), which needs the intent to carry an action.
                if (intent.getAction().equals(ACTION_NAME)) {
                    if (SpUtils.get(context, "yejian", "close").equals("open")) {
                        // (position + 1) % 2 is 0 for odd positions. Position 1 gives 2 % 2 = 0
                        // and takes the first colour; position 0 gives 1 % 2 = 1 and takes the
                        // second. Rows therefore alternate, starting with the second colour on the
                        // top row.
                        if (((position + 1) % 2) == 0) {
                            finalView.setBackgroundResource(R.color.black_28282b);
                        } else {
                            finalView.setBackgroundResource(R.color.black_222225);
                        }
                        // The text colour is set unconditionally, so a broadcast also replaces any
                        // #3db4e8 highlight from the marking pass with these plain colours.
                        tv_content.setTextColor(Color.parseColor("#666666"));
                    } else {
                        if (((position + 1) % 2) == 0) {
                            finalView.setBackgroundResource(R.color.white);
                        } else {
                            finalView.setBackgroundResource(R.color.root_color);
                        }
                        tv_content.setTextColor(Color.parseColor("#333333"));
                    }
                    // Same mapping as the first-render code below: "1" gives 12, the default "2"
                    // gives 15 and any other value 18, all in sp because the float-only
                    // setTextSize uses scaled pixels.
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
        // Registered when the row is attached to the window and unregistered when it is detached
        // (a new adapter, the page or the screen gone).
        final BroadcastReceiver receiver = mBroadcastReceiver;
        // Ties registration to window attachment, so a row that is scrolled off or removed stops
        // receiving. Attach and detach can repeat for the same row, and each attach registers
        // again after the preceding detach unregistered.
        finalView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Puts this row's receiver back into the shared field before registering. Later
                // getView calls will have overwritten the field with other rows' receivers, and
                // without this step the attach would register another row's receiver.
                mBroadcastReceiver = receiver;
                registerBroadcastReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters through the captured local rather than the shared field, which may
                // by now hold a different row's receiver. Context.unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered, so each detach
                // depends on a matching earlier attach.
                context.unregisterReceiver(receiver);
            }
        });

        // Initial text size from "ziti", which defaults to "2": "1" gives 12 sp, "2" gives 15 sp
        // and anything else 18 sp. Each branch calls SpUtils.get again rather than reusing a
        // single read.
        if (SpUtils.get(context, "ziti", "2").equals("1")) {
            tv_content.setTextSize(12);
        } else if (SpUtils.get(context, "ziti", "2").equals("2")) {
            tv_content.setTextSize(15);
        } else {
            tv_content.setTextSize(18);
        }

        // Initial colours, chosen the same way the receiver chooses them. With "yejian" set to
        // "open", rows alternate between black_28282b and black_222225 with #666666 text;
        // otherwise between white and root_color with #333333 text. The marking below may then
        // replace the text colour with #3db4e8.
        if (SpUtils.get(context, "yejian", "close").equals("open")) {
            if (((position + 1) % 2) == 0) {
                itemView.setBackgroundResource(R.color.black_28282b);
            } else {
                itemView.setBackgroundResource(R.color.black_222225);
            }
            tv_content.setTextColor(Color.parseColor("#666666"));
        } else {
            if (((position + 1) % 2) == 0) {
                itemView.setBackgroundResource(R.color.white);
            } else {
                itemView.setBackgroundResource(R.color.root_color);
            }
            tv_content.setTextColor(Color.parseColor("#333333"));
        }

        // Type 1 handles letter-string answers. An empty daAn shows only the letter icon.
        // Otherwise isZQ decides between showing the answer by itself and comparing it with
        // choose.
        if (isQ_Type == 1) {
            // daAn must be non-null here, because equals is called on it.
            if (!daAn.equals("")) {
                if (isZQ == 1) {
                    // Removing commas leaves one letter per character, so "A,C,D" becomes "ACD".
                    String daAn_replace = daAn.replace(",", "");

                    // Each switch below reads one letter slot and sets dui on this row when that
                    // letter maps to it, with A for 0, B for 1, C for 2 and D for 3. Slot 0
                    // accepts A to D, slot 1 B to D, slot 2 C or D, and slot 3 only D, matching
                    // ascending order. For "ACD", slot 0 marks row 0, slot 1 marks row 2, slot 2
                    // marks row 3, and slot 3 is substring(3, 3), the empty string, which falls to
                    // default.
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(xuanxiangIvs[position]);

                    //这里需要切分字符串
                    //取出来多个答案进行切分，然后一个个对比
                    switch (daAn_replace.substring(0, 1)) {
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
                        default:
                            break;
                    }
                    // Slot 1 is read unconditionally, so daAn_replace needs at least two
                    // characters; a single letter makes substring(1, 2) throw
                    // StringIndexOutOfBoundsException. An A in this slot matches no case.
                    switch (daAn_replace.substring(1, 2)) {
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
                        default:
                            break;
                    }
                    // Slots 2 and 3 are read only when there are more than two letters. With
                    // exactly three, substring(3, length) is empty and falls to default.
                    if (daAn_replace.length() > 2) {
                    switch (daAn_replace.substring(2, 3)) {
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
                        default:
                            break;
                    }
                    // Takes everything from index 3 on, so only a four-letter string ending in D
                    // marks row 3 here.
                    switch (daAn_replace.substring(3, daAn_replace.length())) {
                        case "D":
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                            break;
                        default:
                            break;
                    }
                    }
                } else {
                    // Comparison mode. After commas are stripped, the pair of lengths selects one
                    // of nine blocks, covering choose length 2 to 4 against daAn length 2 to 4.
                    // Any other pair, such as a single chosen letter or a single answer letter,
                    // matches no block and leaves the row with only the letter icon set next.
                    String daAn_replace = daAn.replace(",", "");
                    // choose must be non-null here, because replace is called on it.
                    String choose_replace = choose.replace(",", "");

                    // Default letter icon; the highlight checks below replace it with the
                    // *_duoxuan icon on the rows they highlight.
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(xuanxiangIvs[position]);

                    //如果选择的是多选，就要找到对应的答案直接变成蓝色
                    if (choose_replace.length() == 2 && daAn_replace.length() == 2) {
                        // Highlight pass: each answer letter missing from choose gets #3db4e8 text
                        // and its *_duoxuan icon. A letter is only searched for in the chosen
                        // slots it could occupy in ascending order, so A is checked against slot 0
                        // only and D against slot 1 only.
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        // A B in daAn slot 0 could sit in chosen slot 0 or 1, so both slots are
                        // checked before row 1 is highlighted.
                        if (daAn_replace.substring(0, 1).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(0, 1).equals("C") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("C") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        // D can only be the second of two sorted chosen letters, so only chosen
                        // slot 1 is checked.
                        if (daAn_replace.substring(1, 2).equals("D") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        // Mismatch pass: a chosen letter that differs from the daAn letter in the
                        // same slot gets cuo. This slot-to-slot test also fires for letters that
                        // appear in daAn at the other slot. The dui pass after it corrects those
                        // rows, so the cuo checks must stay before the dui checks.
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Match pass for the first chosen letter, which gets dui if it equals
                        // either daAn letter. Worked case, choose "BC" and daAn "AB": row 0 was
                        // highlighted, and row 1 got cuo above because B differs from A. The
                        // branch testing daAn slot 1 now overwrites row 1 with dui. Row 2 keeps
                        // cuo, because C is in neither slot.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        // Match pass for the second chosen letter, tested against both daAn slots.
                        // Only the first true branch of each else-if chain runs, but with distinct
                        // letters at most one branch can be true anyway.
                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }

                    }

                    // Two chosen letters against three answer letters. The passes run in the same
                    // order as in the two-letter block: highlight, then cuo, then dui.
                    if (choose_replace.length() == 2 && daAn_replace.length() == 3) {
                        // A can only be in daAn slot 0 and chosen slot 0, so a single check
                        // decides whether row 0 is highlighted.
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(0, 1).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("C") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        // Slot 2 of a sorted three-letter answer can only be C or D. C is looked
                        // for in both chosen slots, D only in the last.
                        if (daAn_replace.substring(2, 3).equals("C") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(2, 3)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(2, 3).equals("D") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        // cuo for the first chosen letter: A and B are compared with daAn slot 0,
                        // and C with slot 1, the slots they can occupy in ascending order.
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        // cuo for the second chosen letter. A C here is tested against slot 1 and,
                        // if equal there, against slot 2, which is true whenever slot 2 differs,
                        // so a matched C still gets cuo and depends on the dui pass to overwrite
                        // it. Worked case, choose "AC" and daAn "ACD": row 2 gets cuo from the
                        // slot-2 test and then dui from the slot-1 match below. Row 0 gets dui,
                        // and row 3 is highlighted.
                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(1, 2).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // dui for the first chosen letter, compared with every daAn slot where
                        // that letter could appear in a sorted three-letter answer.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        // dui for the second chosen letter across all three daAn slots. As in
                        // every block, these chains run last, so they win over any cuo set earlier
                        // on the same row.
                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Four answer letters: with ascending distinct letters daAn is "ABCD", so
                    // every chosen letter is in the answer and this block has no cuo pass. It only
                    // highlights unchosen letters and marks chosen ones, reading each answer slot
                    // at its fixed letter, A at slot 0 through D at slot 3.
                    if (choose_replace.length() == 2 && daAn_replace.length() == 4) {
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(2, 3).equals("C") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(2, 3)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        // substring(3, length) is the fourth letter of a four-character answer. D
                        // is looked for only in chosen slot 1, the last slot of a two-letter
                        // choice.
                        if (daAn_replace.substring(3, daAn_replace.length()).equals("D") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(3, daAn_replace.length()))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        // Worked case, choose "BD" and daAn "ABCD": rows 0 and 2 were highlighted
                        // above. B matches daAn slot 1 here, giving row 1 dui, and D matches slot
                        // 3 in the next chain, giving row 3 dui.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        // The second chosen letter can only be B, C or D, and each is compared
                        // with its fixed daAn slot 1, 2 or 3.
                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(3, daAn_replace.length())) && (daAn_replace.substring(3, daAn_replace.length()).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Three chosen letters against a two-letter answer. The passes keep the same
                    // order: highlight, then cuo, then dui.
                    if (choose_replace.length() == 3 && daAn_replace.length() == 2) {
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(0, 1).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        // A C in daAn slot 0 can only sit in chosen slot 1 or 2 of a sorted
                        // three-letter choice, so chosen slot 0 is not checked.
                        if (daAn_replace.substring(0, 1).equals("C") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(2, 3).equals(daAn_replace.substring(0, 1))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("C") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("D") && !choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        // Each cuo test compares one chosen slot with one daAn slot: chosen slot 0
                        // with daAn slot 0, and chosen slots 1 and 2 with daAn slot 1.
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(2, 3).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Worked case, choose "ABC" and daAn "AC": nothing is highlighted, because
                        // both answer letters were chosen. B at chosen slot 1 got cuo above. A
                        // gets dui here, and C gets dui from the third chain through daAn slot 1.
                        // The result is dui on rows 0 and 2 and cuo on row 1.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        // The third chosen letter can only be C or D. It is compared with daAn
                        // slots 0 and 1 for C, and with slot 1 for D.
                        if (choose_replace.substring(2, 3).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Worked case, choose "ABD" and daAn "ABC": C is unchosen, so row 2 is
                    // highlighted. D differs from daAn slot 2, so row 3 gets cuo. A and B match
                    // slots 0 and 1, giving dui on rows 0 and 1.
                    if (choose_replace.length() == 3 && daAn_replace.length() == 3) {
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(0, 1).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("C") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(2, 3).equals("C") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && !choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(2, 3).equals("D") && !choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        // Here each chosen slot is compared only with the same daAn slot; a letter
                        // that matches a different slot is left to the dui chains that follow.
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }
                        if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(2, 3).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // The dui chains compare each chosen slot with the same daAn slot and with
                        // the neighbouring slots where that letter could appear.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Three chosen letters against four. With ascending distinct letters, each of
                    // the four possible choices highlights exactly one row and gives the three
                    // chosen rows dui, with no cuo pass.
                    if (choose_replace.length() == 3 && daAn_replace.length() == 4) {
                        if (daAn_replace.substring(0, 1).equals("A") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) {
                            if (position == 0) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.a_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(1, 2).equals("B") && !choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && !choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) {
                            if (position == 1) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.b_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(2, 3).equals("C") && !choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && !choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3))) {
                            if (position == 2) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.c_duoxuan);
                            }
                        }

                        if (daAn_replace.substring(3, daAn_replace.length()).equals("D") && !choose_replace.substring(2, 3).equals(daAn_replace.substring(3, daAn_replace.length()))) {
                            if (position == 3) {
                                tv_content.setTextColor(Color.parseColor("#3db4e8"));
                                iv2.setImageResource(R.drawable.d_duoxuan);
                            }
                        }

                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(0, 1).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(3, daAn_replace.length())) && (daAn_replace.substring(3, daAn_replace.length()).equals("D"))) {//如果选择d
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // All four letters chosen against two answer letters. There is no highlight,
                    // since no answer letter is left unchosen, and dui overwrites cuo wherever a
                    // chosen letter matches. Worked case, daAn "BD": row 0 gets cuo. Row 1 gets
                    // cuo from the slot-1 test and then dui, because B equals daAn slot 0. Row 2
                    // gets cuo, and row 3 gets dui.
                    if (choose_replace.length() == 4 && daAn_replace.length() == 2) {
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Both branches give row 1 cuo. The second test runs only when B equals
                        // daAn slot 0, and with two distinct answer letters it is then true, so B
                        // always gets cuo here and relies on the dui pass.
                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!choose_replace.substring(3, choose_replace.length()).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(3, choose_replace.length()).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // dui for A, B and C through daAn slot 0; the next chain covers B, C and D
                        // through daAn slot 1.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(3, choose_replace.length()).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Same scheme as the four-against-two block, with each chosen letter tested
                    // against the daAn slots it could occupy in a sorted three-letter answer.
                    // Worked case, daAn "ABD": row 2 gets cuo because C differs from daAn slot 1.
                    // Row 1 gets cuo and is then overwritten with dui. Rows 0 and 3 get dui.
                    if (choose_replace.length() == 4 && daAn_replace.length() == 3) {
                        if (!choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        } else if (!choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(2, 3).equals("C"))) {//如果选择c
                            if (position == 2) {
                                iv.setImageResource(cuo);
                            }
                        }

                        if (!choose_replace.substring(3, choose_replace.length()).equals(daAn_replace.substring(2, 3)) && (choose_replace.substring(3, choose_replace.length()).equals("D"))) {//如果选择d
                            if (position == 3) {
                                iv.setImageResource(cuo);
                            }
                        }

                        // Once the A test is true, this else-if chain stops, so the B test here
                        // only runs when daAn slot 0 is not A.
                        if (choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(1, 2).equals(daAn_replace.substring(0, 1)) && (daAn_replace.substring(0, 1).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(2, 3).equals(daAn_replace.substring(1, 2)) && (daAn_replace.substring(1, 2).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if (choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        } else if (choose_replace.substring(3, choose_replace.length()).equals(daAn_replace.substring(2, 3)) && (daAn_replace.substring(2, 3).equals("D"))) {//如果选择D
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }

                    // Both strings have four letters, so each slot is compared only with the same
                    // slot and only dui is set. With ascending distinct letters both strings are
                    // "ABCD", and all four rows get dui.
                    if (choose_replace.length() == 4 && daAn_replace.length() == 4) {
                        if ((choose_replace.substring(0, 1).equals(daAn_replace.substring(0, 1))) && (daAn_replace.substring(0, 1).equals("A"))) {//如果选择A
                            if (position == 0) {
                                iv.setImageResource(dui);
                            }
                        }
                        if ((choose_replace.substring(1, 2).equals(daAn_replace.substring(1, 2))) && (daAn_replace.substring(1, 2).equals("B"))) {//如果选择B
                            if (position == 1) {
                                iv.setImageResource(dui);
                            }
                        }

                        if ((choose_replace.substring(2, 3).equals(daAn_replace.substring(2, 3))) && (daAn_replace.substring(2, 3).equals("C"))) {//如果选择C
                            if (position == 2) {
                                iv.setImageResource(dui);
                            }
                        }

                        if ((choose_replace.substring(3, choose_replace.length()).equals(daAn_replace.substring(3, daAn_replace.length()))) && (daAn_replace.substring(3, daAn_replace.length()).equals("D"))) {//如果选择d
                            if (position == 3) {
                                iv.setImageResource(dui);
                            }
                        }
                    }
                }
            } else {
                // Empty answer: the letter icon goes into iv's background rather than its image,
                // and iv2 is not made visible here.
                iv.setBackgroundResource(xuanxiangIvs[position]);
            }
        } else if (isQ_Type == 2) {
            // Type 2 uses only choose and rows 0 and 1; daAn is not read. "0" puts cuo on row 0
            // and dui on row 1, "1" does the reverse, and any other value marks nothing.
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
            // Remaining types: choose, "0" to "3", names the row that gets cuo, and daAn, parsed
            // with Integer.valueOf, names the row that gets dui. dui is set second, so when both
            // name the same row, as with choose "2" and daAn "2", that row ends with dui.
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(xuanxiangIvs[position]);

            if (choose.equals("0")) {
                if (position == 0) {
                    iv.setImageResource(cuo);
                }
                // daAn is parsed only inside a matched choose branch, so a non-numeric daAn throws
                // NumberFormatException only when choose is "0" to "3". The Integer result is
                // unboxed for the int comparison.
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

        // The text is set last; none of the earlier styling or marking depends on it.
        tv_content.setText(str);
        return itemView;
    }

    private static class ViewHolder {
        private ImageView iv;
        private TextView tv_content;
    }
}
