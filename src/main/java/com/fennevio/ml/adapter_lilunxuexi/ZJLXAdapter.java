/*
 * Reuses CollectionAdapter's title-and-count rows with the chapter-practice layout, reading the
 * count from the key "number" instead of "num".
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;

import com.fennevio.ml.R;
import com.fennevio.ml.adapter.CollectionAdapter;

import java.util.List;
import java.util.Map;

/**
 * 章节练习的章节列表：章节名和题数
 */
public class ZJLXAdapter extends CollectionAdapter {

	public ZJLXAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.list_item_zjlx, "number");
	}
}
