/*
 * Builds the home screen of shortcut tiles and a name search box. onCreateView inflates the layout
 * and takes the shared SqliteDao. It then binds every view in intview before intlisten attaches
 * the click handlers, so intview has to run first or the listeners would be set on null fields.
 * Each tile click logs an analytics event and starts an activity with fixed extras: a list page by
 * typeid, a detail page by aid and title, a forum page by fid, or a collection page. The search
 * button runs initData, which queries the local database by name and opens the details of the
 * first match.
 */
package cn.lorvaria.terrariacompos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.BbsPage;
import cn.lorvaria.terrariacompos.NewsListPage;
import cn.lorvaria.terrariacompos.NewsDetailActivity;
import cn.lorvaria.terrariacompos.PhoneassistCollection;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.TerraariaComDetails;
import cn.lorvaria.terrariacompos.TerraariaComPage;
import cn.lorvaria.terrariacompos.data.TrlyData;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;
import cn.lorvaria.terrariacompos.util.ToastUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
    private View contain;
    private RelativeLayout famous;
    private RelativeLayout collect;
    private RelativeLayout wupin;
    private RelativeLayout jumu;
    private RelativeLayout emo;
    private RelativeLayout zhibu;
    private RelativeLayout rel_xwzx;

    private RelativeLayout rel_zb;

    private Button hechengbiao; // 合成表

    private Button searchbtn;
    private RelativeLayout ed_click;
    private EditText edit;

    private SqliteDao sqliteDao;
    /**
     * Holds the last search result. initData replaces this reference with whatever the DAO
     * returns, and it checks that value for null before using it.
     */
    private List<TrlyData> comList = new ArrayList<TrlyData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in contain, which intview uses for every findViewById
        // lookup. With no parent, layout params from a container are not applied to the root.
        contain = View.inflate(getActivity(), R.layout.mainfragment, null);

        // The DAO is fetched here, before any listener exists, so a search click can never reach
        // initData while sqliteDao is still null.
        sqliteDao = SqliteDao.getInstance(getActivity());
        intview();
        intlisten();
        return contain;
    }

    /**
     * Each cast assumes the layout declares that id with the matching widget type, otherwise
     * creation fails with a ClassCastException. An id missing from the layout leaves the field
     * null, and intlisten then fails when it attaches a listener to it.
     */
    private void intview() {

        famous = (RelativeLayout) contain.findViewById(R.id.famous_btn);
        collect = (RelativeLayout) contain.findViewById(R.id.collect_btn);
        wupin = (RelativeLayout) contain.findViewById(R.id.btn_wupin);
        jumu = (RelativeLayout) contain.findViewById(R.id.btn_jumuchang);
        emo = (RelativeLayout) contain.findViewById(R.id.btn_emo);
        zhibu = (RelativeLayout) contain.findViewById(R.id.btn_zhibu);
        hechengbiao = (Button) contain.findViewById(R.id.btn_hechengbiao);
        rel_xwzx = (RelativeLayout) contain.findViewById(R.id.rel_xwzx);
        rel_zb = (RelativeLayout) contain.findViewById(R.id.zb);
        ed_click = (RelativeLayout) contain.findViewById(R.id.ed_click);
        edit = (EditText) contain.findViewById(R.id.edit);
        searchbtn = (Button) contain.findViewById(R.id.searchbtn);
    }

    private void intlisten() {
        searchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = edit.getText().toString();
                // An empty field shows a toast instead of running a query. The text is not
                // trimmed, so input of only spaces still reaches initData.
                if (s != null && !s.equals("")) {
                    initData(s);
                } else {
                    ToastUtils.show(getActivity(), "请先输入搜索结果");
                }

            }
        });

        ed_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ed_click placeholder stands in for the edit field. Tapping it swaps the two.
                // setFocusable only allows focus and does not request it, so the field does not
                // take focus here.
                ed_click.setVisibility(View.GONE);
                edit.setFocusable(true);
                edit.setVisibility(View.VISIBLE);
            }
        });

        rel_zb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tile sends its own event id before it navigates, so the analytics counts
                // stay separate per tile.
                MobclickAgent.onEvent(getActivity(), "terrariacompos003");
                Intent intent = new Intent(getActivity(), NewsListPage.class);
                // NewsListPage gets an int typeid and a title. The two list tiles differ only in
                // these values and in their event id.
                intent.putExtra("typeid", 30048);
                intent.putExtra("title", "装备大全");
                startActivity(intent);

            }
        });

        rel_xwzx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos004");
                Intent intent = new Intent(getActivity(), NewsListPage.class);
                intent.putExtra("typeid", 30065);
                intent.putExtra("title", "新闻资讯");
                startActivity(intent);
            }
        });

        hechengbiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "terrariacompos005");
                // The recipe-table button opens its page with no extras.
                startActivity(new Intent(getActivity(), TerraariaComPage.class));
            }
        });

        wupin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "terrariacompos006");
                Intent detailsIntent = new Intent(getActivity(), NewsDetailActivity.class);
                // The detail tiles pass aid as a String, while typeid and fid are ints. The
                // receiving activity has to read each extra with the matching type, because Intent
                // extras are typed.
                detailsIntent.putExtra("aid", "1108517");
                detailsIntent.putExtra("title", "基本物品");
                startActivity(detailsIntent);

            }
        });
        jumu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos007");
                Intent detailsIntent = new Intent(getActivity(), NewsDetailActivity.class);
                detailsIntent.putExtra("aid", "1106205");
                detailsIntent.putExtra("title", "锯木厂");
                startActivity(detailsIntent);
            }
        });

        emo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos008");

                Intent detailsIntent = new Intent(getActivity(), NewsDetailActivity.class);
                detailsIntent.putExtra("aid", "1106191");
                detailsIntent.putExtra("title", "恶魔祭坛");
                startActivity(detailsIntent);
            }
        });

        zhibu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos009");
                Intent detailsIntent = new Intent(getActivity(), NewsDetailActivity.class);
                detailsIntent.putExtra("aid", "1106157");
                detailsIntent.putExtra("title", "织布机");
                startActivity(detailsIntent);
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos010");
                Intent intent = new Intent(getActivity(), BbsPage.class);
                // The forum page gets only an int fid and no title.
                intent.putExtra("fid", 78);
                startActivity(intent);
            }
        });

        famous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getActivity(), "terrariacompos011");
                Intent intent = new Intent(getActivity(), PhoneassistCollection.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens only the first match. For example, with results [A, B], only A's id goes into the
     * bundle under "id" and B is ignored. A null or empty result shows a toast instead.
     */
    public void initData(String s) {
        comList.clear();
        comList = sqliteDao.queryNameDatas(s);
        if (comList != null && comList.size() > 0) {
            Intent intent = new Intent(getActivity(), TerraariaComDetails.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", comList.get(0).getId());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            ToastUtils.show(getActivity(), "无搜索相关数据结果");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so the analytics library can time this page while
        // it is visible.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
