/*
 * Holds a list of Baidu CpuChannelResponse articles for a content page; CPU_TYPE_BAIDU labels that
 * source.
 */
package com.rh.sdk.model.itemData;

import com.baidu.mobads.sdk.api.CpuChannelResponse;

import java.util.List;

/**
 * 内容页面数据
 */
public class CpuPage<T> {

    public static final int CPU_TYPE_BAIDU = 1;

    /** 文章 **/
    public List<CpuChannelResponse> cpuList;

    public List<CpuChannelResponse> getCpuList() {
        return cpuList;
    }

    public void setCpuList(List<CpuChannelResponse> cpuList) {
        this.cpuList = cpuList;
    }
}
