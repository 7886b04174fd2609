package com.huawei.ott.elife.entity.r5.base;

import com.huawei.ott.elife.facade.entity.content.Picture;

import java.io.Serializable;

/**
 * 
 * 				媒资信息的公共接口
 */
public interface MediaInterface extends Serializable {
	
	/**
	 * 获取媒资Id
	 * @return String 媒资id
	 */
	public String getmStrId();
	/**
	 * 获取媒资类型
	 * @return String 媒资类型
	 */
	public String getmStrType();
	/**
	 * 获取媒资名称
	 * @return String 媒资名称
	 */
	public String getmStrName();
	/**
	 * 获取图片信息
	 * @return Picture 图片信息
	 */
	public Picture getmPicture();
}
