/*
 * Shows a grid of articles for the typeid taken from the fragment arguments and loads further
 * pages as the user scrolls to the end. initData fetches page 1 and builds a PetsCollectAdapter
 * over tongyongList. The scroll listener then fetches later pages into that same list and
 * refreshes the adapter. Responses are parsed with NetAddress.getTujianData and applied through
 * HandlerMission objects posted to a MessageHandler on the main looper, and both failure paths go
 * through errorLogView. isIdle, next and pageNo gate the scroll loads, so only one scroll load
 * runs at a time and none is made once the server reports no next page.
 */
package cn.lorvaria.terrariacompos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.NewsDetailActivity;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.adapter.PetsCollectAdapter;
import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TujianFragment extends Fragment {
    private View view;
    private Handler messageHandler;
    private RequestQueue mQueue;
    /**
     * The single list behind the grid. Both initData and the scroll loads append to it, and the
     * adapter holds this same list, so notifyDataSetChanged is enough to show appended items.
     */
    private List<NewsRaiders> tongyongList;
    private PetsCollectAdapter tongyongAdapter;

    private GridView gridView;
    private RelativeLayout noResult;
    private View loadingTishi;
    private RelativeLayout loadMoreView;// 底部加载更多
    private boolean isIdle = true;// 是否重复加载
    /**
     * Starts true so the first scroll can load. Each response overwrites it with the server's next
     * flag, and it keeps its old value when that key is missing, because the JSONException is only
     * logged.
     */
    private boolean next = true;

    /**
     * This is the last page requested; a failed request sets it back. initData always asks for
     * page 1, so the first scroll load asks for page 2.
     */
    private int pageNo = 1;

    private int typeid = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tujian_list, container, false);
        messageHandler = new MessageHandler(Looper.getMainLooper());
        mQueue = MainApplication.queue;

        tongyongList = new ArrayList<NewsRaiders>();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle. A missing key gives type 0.
        typeid = getArguments().getInt("typeid", 0);

        // Views are bound first, because initClick and the scroll listener below use gridView
        // directly.
        initView();
        initData();
        initClick();

        // Only scroll state changes trigger loads, so a load starts when scrolling begins or ends
        // while the last item is in view.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Example: with 20 items loaded, getCount() is 20, so item 19 must be visible. The
                // load also needs isIdle and next to be true.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && isIdle && next) {
                    // Cleared before the request, so later scroll events are ignored until this
                    // request succeeds or fails.
                    isIdle = false;
                    // Example: after page 1 this asks for page 2. If it fails, the error listener
                    // sets pageNo back to 1, so the next attempt asks for page 2 again.
                    pageNo++;
                    // 二级页面的网络访问
                    String urlString = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists&pageSize=20&typeid=" + typeid + "&page=" + pageNo;
                    // This constructor takes no method argument and picks GET because the request
                    // body is null.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlString, null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(final JSONObject response) {
                                    try {
                                        next = response.getBoolean("next");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Message msg = Message.obtain();
                                    msg.obj = new MessageHandler.HandlerMission() {
                                        @Override
                                        public void exec() {
                                            // The response is parsed inside the mission, on the
                                            // main thread, while next is read earlier in the
                                            // callback.
                                            tongyongList.addAll(NetAddress.getTujianData(response));
                                            // Hides the bottom loading row once the server reports
                                            // no more pages.
                                            if (!next)
                                                loadMoreView.setVisibility(View.GONE);
                                            // This relies on the adapter created by initData's
                                            // first-page response, which wraps the list appended
                                            // to just above.
                                            tongyongAdapter.notifyDataSetChanged();
                                            isIdle = true;
                                        }
                                    };
                                    messageHandler.sendMessage(msg);

                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Setting the flag and the page back lets a later scroll ask for
                            // the failed page again.
                            pageNo--;
                            isIdle = true;
                            errorLogView();

                        }
                    }) {
                        @Override
                        public RetryPolicy getRetryPolicy() {
                            // A 2000 ms timeout with up to 10 retries, where Volley's default
                            // backoff multiplier grows the timeout after each retry.
                            return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        }
                    };
                    // Volley caches responses keyed by URL, and the URL includes the page, so each
                    // page is cached separately.
                    jsonObjectRequest.setShouldCache(true);
                    mQueue.add(jsonObjectRequest);

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return view;
    }

    private void initView() {

        loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
        gridView = (GridView) view.findViewById(R.id.grid_tongyong);
        noResult = (RelativeLayout) view.findViewById(R.id.tongyong_none_result_layout);
        loadingTishi = view.findViewById(R.id.loading_tishi);
    }

    private void initClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the grid's adapter, so position follows tongyongList
                // order.
                NewsRaiders item = (NewsRaiders) gridView.getItemAtPosition(position);
                Intent detailsIntent = new Intent(getActivity(), NewsDetailActivity.class);
                // The detail page gets the article id, title and picture from the clicked item.
                detailsIntent.putExtra("aid", item.getAid());
                detailsIntent.putExtra("title", item.getTitle());
                detailsIntent.putExtra("litpic", item.getLitpic());
                startActivity(detailsIntent);
            }
        });
    }


    // 网络数据的加载
    public void initData() {
        //二级页面的接口地址
        String urlString = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists&pageSize=20&page=1&typeid=" + typeid;
        // Always requests page 1 and appends the result. Calling it again without clearing
        // tongyongList would add page 1 a second time.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(urlString, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            next = response.getBoolean("next");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.obj = new MessageHandler.HandlerMission() {
                            @Override
                            public void exec() {
                                tongyongList.addAll(NetAddress.getTujianData(response));
                                // A new adapter is made on each first-page response, always over
                                // the shared list.
                                tongyongAdapter = new PetsCollectAdapter(getActivity(), tongyongList);
                                if (next) {

                                }

                                // isEmpty reflects the adapter's item count. An empty first page
                                // never attaches the adapter and shows the no-result layout
                                // instead.
                                if (!tongyongAdapter.isEmpty()) {
                                    // 有数据就显示列表
                                    gridView.setAdapter(tongyongAdapter);
                                    gridView.setVisibility(View.VISIBLE);
                                    loadingTishi.setVisibility(View.GONE);
                                    noResult.setVisibility(View.GONE);
                                } else {
                                    noResult.setVisibility(View.VISIBLE);
                                    loadingTishi.setVisibility(View.GONE);
                                }
                            }
                        };
                        messageHandler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A first-page failure only changes the views. Since pageNo was never raised for
                // page 1, it needs no reset.
                errorLogView();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            }
        };
        jsonObjectRequest.setShouldCache(true);
        mQueue.add(jsonObjectRequest);
    }


    /**
     * This is shared by first-page and later-page failures. The view changes are posted to the
     * main looper, because it is called from the error callback. The no-result layout shows only
     * while the grid has nothing.
     */
    public void errorLogView() {
        Message msg = Message.obtain();
        msg.obj = new MessageHandler.HandlerMission() {

            @Override
            public void exec() {
                loadingTishi.setVisibility(View.GONE);
                if (tongyongList.isEmpty())
                    noResult.setVisibility(View.VISIBLE);
            }
        };
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The label given to onPageEnd matches the one given to onPageStart in onResume, so the
        // analytics library can pair them.
        MobclickAgent.onPageEnd("KZFragment");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with StatService.onPause above, so the analytics library can time this page while
        // it is visible.
        StatService.onResume(this);
        MobclickAgent.onPageStart("KZFragment");
    }
}
