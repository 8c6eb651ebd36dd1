/*
 * Main menu of nine tiles; a click on any tile hands off to ButtonClickAnimationUtil, whose
 * callback opens that tile's screen. onCreateView inflates the menu, applies a horizontal flip on
 * API 14 and above, and wires every tile to this fragment's onClick. The ninth tile's target
 * depends on the value StringUtils.getMetaValue returns for UMENG_CHANNEL, which intview turns
 * into the from field: 1 for jifeng, 2 for lenovo, 0 otherwise. Page and session timing go to two
 * analytics libraries in onPause and onResume.
 */
package cn.lorvaria.terrariacompos.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.terrariacompos.GGWebActivity;
import cn.lorvaria.terrariacompos.TerraariaComPage;
import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.NewsListPage;
import cn.lorvaria.terrariacompos.PetsPage;
import cn.lorvaria.terrariacompos.PhoneassistCollection;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.TujianCWPage;
import cn.lorvaria.terrariacompos.RaidersPage;
import cn.lorvaria.terrariacompos.ZhuBoFragment;
import cn.lorvaria.terrariacompos.VideosPage;
import cn.lorvaria.terrariacompos.util.ButtonClickAnimationUtil;
import cn.lorvaria.terrariacompos.util.StringUtils;
import cn.lorvaria.terrariacompos.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GudegFragmentone extends Fragment implements View.OnClickListener {
    private RequestQueue queue;
    private View firstView;
    private String data;
    /**
     * Chooses layout9's destination: 0 by default, or 1 or 2 as set by intview from the channel.
     */
    private int from;
    private String url;
    private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9;
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle saveInstanceState){
        firstView=View.inflate(getActivity(), R.layout.first_menu, null);
        queue=MainApplication.queue;
        // The switch animation is applied only from ICE_CREAM_SANDWICH (API 14) up; older devices
        // show the menu without it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        	new SwitchAnimationUtil().startAnimation(firstView,SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
            
        }
        intview();
        return firstView;
    }

    private void intview() {
		layout1=(LinearLayout) firstView.findViewById(R.id.layout1);
		layout2=(LinearLayout) firstView.findViewById(R.id.layout2);
		layout3=(LinearLayout) firstView.findViewById(R.id.layout3);
		layout4=(LinearLayout) firstView.findViewById(R.id.layout4);
		layout5=(LinearLayout) firstView.findViewById(R.id.layout5);
		layout6=(LinearLayout) firstView.findViewById(R.id.layout6);
		layout7=(LinearLayout) firstView.findViewById(R.id.layout7);
		layout8=(LinearLayout) firstView.findViewById(R.id.layout8);
		layout9=(LinearLayout) firstView.findViewById(R.id.layout9);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);
		layout9.setOnClickListener(this);
		// Only the jifeng and lenovo channels make layout9 visible here with the recommendation
		// image; other channels leave it as inflated. The null check comes first so equals is
		// never called on a missing value.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng")){
			layout9.setVisibility(View.VISIBLE);
			layout9.setBackgroundResource(R.drawable.img_youxituijian);
			from=1;
		}
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")){
			layout9.setVisibility(View.VISIBLE);
			layout9.setBackgroundResource(R.drawable.img_youxituijian);
			from=2;
		}
	}
    

	@Override
	public void onClick(View v) {
		// The launch code runs in the callback handed to ButtonClickAnimationUtil rather than
		// directly here, and the callback's view is matched by identity against the tile fields.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation(){
			@Override
			public void onClick(View v) {
				if (v==layout1){
					// idtype holds the string typeid, the same name as the extra that carries
					// 30061, and title gives the heading.
					Intent intent=new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("idtype", "typeid");
					intent.putExtra("typeid", 30061);
					intent.putExtra("title","每日更新");
					startActivity(intent);
					}else if(v==layout2){			
					MobclickAgent.onEvent(getActivity(),"v_12");
					startActivity(new Intent(getActivity(), TerraariaComPage.class));
			   }else if(v==layout3){
				    MobclickAgent.onEvent(getActivity(),"v_13");
					Intent intent1=new Intent(getActivity(), PetsPage.class);
					// PetsPage takes its arguments in a Bundle instead: sid 30052 with title BOSS
					// here, and 30054 with NPC for layout4.
					Bundle bundle=new Bundle();
					bundle.putInt("sid", 30052);
					bundle.putString("title", "BOSS");
					intent1.putExtras(bundle);
					startActivity(intent1);
				}else if(v==layout4){
					MobclickAgent.onEvent(getActivity(),"v_13");
					Intent intent2=new Intent(getActivity(), PetsPage.class);
					Bundle bundle2=new Bundle();
					bundle2.putInt("sid", 30054);
					bundle2.putString("title", "NPC");
					intent2.putExtras(bundle2);
					startActivity(intent2);
				}else if (v==layout5){
					MobclickAgent.onEvent(getActivity(),"v_07");
					startActivity(new Intent(getActivity(), TujianCWPage.class));
				}else if (v==layout6){
					startActivity(new Intent(getActivity(), VideosPage.class));
				}else if (v==layout7){
					startActivity(new Intent(getActivity(), RaidersPage.class));
				}else if (v==layout8){
					startActivity(new Intent(getActivity(), ZhuBoFragment.class));
				}else if (v==layout9){
					// Example: with UMENG_CHANNEL jifeng, from is 1 and the tile opens a web page
					// in GGWebActivity; lenovo gives 2 and PhoneassistCollection; any other
					// channel falls through to NewsListPage with typeid 37134.
					if (from==1){
						Intent in=new Intent(getActivity(),GGWebActivity.class);
						in.putExtra("webtitle", "游戏推荐");
						in.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7");
						startActivity(in);
					}else if(from==2){
						startActivity(new Intent(getActivity(), PhoneassistCollection.class));
					}
					else {
						Intent in=new Intent(getActivity(),NewsListPage.class);
						in.putExtra("idtype", "typeid");
						in.putExtra("typeid", 37134);
						in.putExtra("title", "热门教学");	
						startActivity(in);
					}
				}
	
			}			
		});
			
	}
    @Override
	public void onPause() {
		super.onPause();
		// Both analytics libraries are told the page has ended, and MobclickAgent's session is
		// paused against the host activity; onResume mirrors these calls.
		StatService.onPause(this); 
        MobclickAgent.onPageEnd("GudegFragmentone"); 
        MobclickAgent.onPause(getActivity()); 
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("GudegFragmentone"); 
        MobclickAgent.onResume(getActivity());
	}				
}
