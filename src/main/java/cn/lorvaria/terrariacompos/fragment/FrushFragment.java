/*
 * Shows records from SqliteDao for the type id passed in the arguments, plus a search box that
 * replaces them with name matches. setArguments captures typeid, so it has to be called before the
 * view is created. onCreateView inflates the layout, binds the views and queues the first load on
 * the main looper through MessageHandler. Tapping the placeholder reveals the search box, and each
 * text change rebuilds the adapter from a fresh query.
 */
package cn.lorvaria.terrariacompos.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.adapter.CompAdapter;
import cn.lorvaria.terrariacompos.data.TrlyData;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;
import cn.lorvaria.terrariacompos.util.MessageHandler;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FrushFragment extends Fragment{

		private Handler messageHandler;	
		private SqliteDao sqliteDao;
		private int typeid;
		private View view;
		private ListView listView;
		private ProgressBar proLoading;
		private RelativeLayout layoutNoresult;
		private List<TrlyData> comList = new ArrayList<TrlyData>();
		private CompAdapter compAdapter;
		private EditText edit;
		private RelativeLayout edclick;
		/**
		 * Reads the type key before passing the bundle on; a bundle without it leaves typeid at 0.
		 */
		public void setArguments(Bundle b) {
			typeid=b.getInt("type");
			super.setArguments(b);
		}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.news_hcb_list, container,false);
		// Built on the main looper so queued messages are handled on the UI thread, which the list
		// and progress views need.
		messageHandler=new MessageHandler(Looper.getMainLooper());	
		sqliteDao=SqliteDao.getInstance(getActivity());
		// intView has to run before intData, whose mission and listeners use the views it finds.
		intView();
		intData();
		return view;
	}	
	
	private void intView() {
		listView=(ListView) view.findViewById(R.id.listview_comp);	
		proLoading=(ProgressBar) view.findViewById(R.id.progress_list);
		layoutNoresult=(RelativeLayout) view.findViewById(R.id.news_none_result_layout);
		edclick=(RelativeLayout) view.findViewById(R.id.ed_click);
		edit=(EditText)view.findViewById(R.id.edit);
		
	}

	private void intData() {
		Message msg = Message.obtain();
		msg.obj = new MessageHandler.HandlerMission() {
			
			@Override
			public void exec() {
				comList=sqliteDao.getHcbDatas(typeid);//拿到数据			
				// Both branches end by hiding the spinner, so a null or empty result shows the
				// no-result layout instead of an endless load.
				if (comList!=null&&comList.size()>0) {
					compAdapter = new CompAdapter(getActivity(), comList,listView);
					listView.setAdapter(compAdapter);
				}
				else {
					layoutNoresult.setVisibility(View.VISIBLE);
				}
				proLoading.setVisibility(View.GONE);
				}
		};
		messageHandler.sendMessage(msg);
		edclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the placeholder swaps it for the real text field.
				edclick.setVisibility(View.GONE);
				edit.setFocusable(true);
				edit.setVisibility(View.VISIBLE);
			}
		});		
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke: the trimmed text is queried and a new adapter replaces
				// the old one; e.g. typing a trailing space after a word queries the same key
				// again.
				comList.clear();
				String key=edit.getText().toString().trim();				
				comList=sqliteDao.queryNameDatas(key);
				compAdapter = new CompAdapter(getActivity(), comList,listView);
				listView.setAdapter(compAdapter);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	public void onPause() {
		super.onPause();
		// Paired with the start and resume calls in onResume under the same page name.
		MobclickAgent.onPageEnd("FrushFragment");
		StatService.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FrushFragment");
		StatService.onResume(this);
	}
	
}
