/*
 * Shows one topic's pictures by handing the topic id and name from the intent to the
 * LivePictureListFragment in the layout. The title bar shows the name as well.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.huinong.fragments.LivePictureListFragment;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 一个专题的实景照片：extras id 为专题 id，topics_name 为专题名。
 * 照片墙用 LivePictureListFragment，类型为 "topic"，专题 id 放在 citycode 里。
 */
public class TopicListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);

		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		// Unlike SearchActivity, there is no null check here: the intent must carry extras, or
		// getExtras returns null and this line throws.
		String topicId = getIntent().getExtras().getString("id");
		String topicName = getIntent().getExtras().getString("topics_name");
		topLayout.setTitle(topicName);

		// 布局里的 fragment 在 setContentView 时已建好视图
		((LivePictureListFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_topic_pictures)).setup(this, "topic", null, null, topicId, topicName);
	}

	@Override
	public void onClick(View v) {
	}
}
