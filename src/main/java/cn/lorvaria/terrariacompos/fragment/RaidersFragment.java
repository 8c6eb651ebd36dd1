/*
 * Shows a pull-to-refresh article list for the typeid taken from the fragment arguments, loaded
 * twenty items per page from a remote JSON endpoint. GetDataTask queues a Volley request built
 * from the current pageNo. NetAddress.getNewsRaidersData parses each response into a pair of a
 * has-next flag and an item list. All view updates are wrapped as HandlerMission objects and
 * posted to a MessageHandler on the main looper. A drop-down load (the first load or a refresh)
 * rebuilds the adapter, while a bottom-click load appends to newsList. The fields pageNo, next and
 * newsList are shared by all of these callbacks.
 */
package cn.lorvaria.terrariacompos.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.adapter.NewsRaidersAdapter;
import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import cn.lorvaria.terrariacompos.view.DropDownListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RaidersFragment extends Fragment {

    private View view;

    private Handler messageHandler;

    private RequestQueue mQueue;

    private List<NewsRaiders> newsList;

    private NewsRaidersAdapter videosAdapter;

    private DropDownListView listView;

    private ProgressBar proLoading;

    /**
     * The page the next request asks for. It starts at 1, rises by one after each successful
     * response that reports a further page, and is reset to 1 by a drop-down. Example: the first
     * load asks for page 1, which reports next, so the bottom click then asks for page 2.
     */
    private int pageNo = 1;

    /**
     * Overwritten from result[0] of each response, and it decides whether a further page is
     * offered.
     */
    private boolean next = false;

    private RelativeLayout layoutNoresult;

    /**
     * Read once from the arguments, defaulting to 0 when the key is absent. getArguments() is
     * dereferenced directly, so the fragment must be created with an arguments Bundle.
     */
    private int typeid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated against the container without attaching, so the container's layout params apply
        // while the fragment manager adds the view itself.
        view = inflater.inflate(R.layout.video_list_fragment, container,false);

        // View changes from the network callbacks go through this handler on the main looper, so
        // every HandlerMission runs on the main thread.
        messageHandler = new MessageHandler(Looper.getMainLooper());
        mQueue = MainApplication.queue;

        newsList = new ArrayList<NewsRaiders>();
        typeid = getArguments().getInt("typeid", 0);
        intView();

        // The drop-down listener is installed before the first load is started, so a pull during
        // that load is already handled.
        intData();
        // 新线程加载第一页数据
        new GetDataTask(true).execute();
        return view;

    }


    private void intView() {

        listView = (DropDownListView) view.findViewById(R.id.listview);
        proLoading = (ProgressBar) view.findViewById(R.id.progress_list);
        layoutNoresult = (RelativeLayout) view.findViewById(R.id.news_none_result_layout);
    }

    private void intData() {

        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

            @Override
            public void onDropDown() {
                // The URL is built from pageNo when the task runs, so pageNo must be reset before
                // the task starts or the refresh would ask for a later page.
                pageNo = 1;
                new GetDataTask(true).execute();
            }
        });
    }

    /**
     * isDropDown selects between replacing the list (first load or refresh) and appending to it
     * (bottom click). doInBackground only builds and queues the request. The items arrive later
     * through the Volley listeners, not through the task's result.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<NewsRaiders>> {
        private boolean isDropDown;

        public GetDataTask(boolean isDropDown) {
            this.isDropDown = isDropDown;
        }

        @Override
        protected List<NewsRaiders> doInBackground(Void... params) {

            // getUrl reads pageNo at this moment, not when the response arrives.
            String url = getUrl(typeid);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // result[0] is cast to Boolean, so a null or non-Boolean first element
                            // throws here, before any message is posted.
                            final Object[] result = NetAddress.getNewsRaidersData(response);
                            next = (Boolean) result[0];
                            Message msg = Message.obtain();
                            msg.obj = new MessageHandler.HandlerMission() {

                                @Override
                                public void exec() {


                                    // 返回数据成功
                                    if (result[1] != null && ((List<NewsRaiders>) result[1]).size() > 0) {
                                        layoutNoresult.setVisibility(View.GONE);
                                        //数据包含下一页
                                        if (next) {
                                            //下一页的页码+1
                                            pageNo++;
                                            // On a drop-down load with more pages, this enables
                                            // both the refresh and bottom styles and installs a
                                            // bottom click that fetches the next page. It then
                                            // replaces newsList with this page's items under a new
                                            // adapter.
                                            if (isDropDown) {
                                                listView.setDropDownStyle(true);
                                                listView.setOnBottomStyle(true);
                                                // 加载更多
                                                listView.setOnBottomListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {

                                                        // pageNo was already raised above, so this request
                                                        // asks for the page after the one just shown.
                                                        new GetDataTask(false).execute();
                                                    }
                                                });
                                                // 加载成功
                                                newsList = (List<NewsRaiders>) result[1];
                                                videosAdapter = new NewsRaidersAdapter(getActivity(), newsList, listView,
                                                        0);
                                                listView.setAdapter(videosAdapter);

                                            } else {
                                                // 加载更多返回的数据追加到集合
                                                newsList.addAll((List<NewsRaiders>) result[1]);
                                                // The adapter holds newsList itself, so appending
                                                // and then notifying is enough to show the new rows.
                                                videosAdapter.notifyDataSetChanged();// 刷新listview
                                                listView.onBottomComplete();
                                            }
                                        } else {
                                            // 数据不存在下一页; a drop-down load replaces the list
                                            if (isDropDown)
                                                newsList.clear();
                                            // On the last page, the adapter is rebuilt even after
                                            // an append, and setHasMore(false) stops further
                                            // bottom loads. Example: a bottom click for page 2 of
                                            // 2 appends to the 20 items of page 1, and a new
                                            // adapter then wraps the same combined list.
                                            newsList.addAll((List<NewsRaiders>) result[1]);
                                            videosAdapter = new NewsRaidersAdapter(getActivity(), newsList, listView, 0);
                                            listView.setAdapter(videosAdapter);
                                            listView.setHasMore(false);
                                            listView.onBottomComplete();
                                        }
                                    } else {
                                        // An empty or missing item list ends paging and shows the
                                        // no-result layout, even when earlier pages are still in
                                        // newsList.
                                        listView.setHasMore(false);
                                        listView.onBottomComplete();
                                        layoutNoresult.setVisibility(View.VISIBLE);
                                    }
                                    if (isDropDown) {
                                        // 设置刷新label的时间
                                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
                                        // The label shows month-day and 24-hour time after the
                                        // prefix, and only drop-down loads set it.
                                        listView.onDropDownComplete("更新于" + sdf.format(new Date()));
                                    }
                                    // 加载进度条消失
                                    proLoading.setVisibility(View.GONE);

                                }
                            };
                            messageHandler.sendMessage(msg);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Message msg = Message.obtain();
                    msg.obj = new MessageHandler.HandlerMission() {

                        @Override
                        public void exec() {
                            // A failure leaves pageNo unchanged, so pulling again or pressing the
                            // bottom again repeats the same page.
                            if (isDropDown)
                                listView.onDropDownComplete("下拉刷新");
                            else
                                listView.onBottomComplete();
                            // 加载进度条消失
                            proLoading.setVisibility(View.GONE);
                            layoutNoresult.setVisibility(View.VISIBLE);
                            ToastUtils.show(view.getContext(), "请检查网络是否连接正常");
                        }
                    };
                    messageHandler.sendMessage(msg);
                }
            }) {
                @Override
                public RetryPolicy getRetryPolicy() {
                    // A 2000 ms timeout with up to 10 retries, where Volley's default backoff
                    // multiplier grows the timeout after each retry.
                    return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                }
            };
            // Volley caches responses keyed by URL, and the URL includes the page number, so each
            // page is cached separately.
            jsonObjectRequest.setShouldCache(true);
            mQueue.add(jsonObjectRequest);
            return newsList;
        }

    }


    /**
     * The query string fixes the page size at 20 and adds the current pageNo and the given type
     * id. pageNo is read from the field, not passed in.
     */
    private String getUrl(int typeId) {
        return "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists&pageSize=20&page=" + pageNo
                + "&typeid=" + typeId;
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The label given to onPageEnd matches the one given to onPageStart in onResume, so the
        // analytics library can pair them.
        MobclickAgent.onPageEnd("VideoFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onResume(this);
        MobclickAgent.onPageStart("VideoFragment");
        MobclickAgent.onResume(getActivity());
    }
}
