// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionSearch: answers each
// request on the main thread from the request itself, the keyword as a place in the requested
// city (StubLocation's city when none is given), with StubLocation's district and point.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StubLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = option.keyword;
        info.city = option.city == null || option.city.isEmpty() ? StubLocation.city() : option.city;
        info.district = StubLocation.district();
        info.pt = new LatLng(StubLocation.latitude(), StubLocation.longitude());
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        suggestions.add(info);
        final SuggestionResult result = new SuggestionResult(suggestions);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
