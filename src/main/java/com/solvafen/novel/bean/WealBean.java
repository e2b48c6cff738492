/*
 * Holds the welfare page data: coin totals, today's read time, the single-letter values d, m and
 * w, a year string, and five lists of task or sign-in entries, each a nested type. Video watch
 * coin and times are kept as strings. Only the watch-times value can be changed after the object
 * is filled, through its setter.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class WealBean {

	private int sign_total_coin;
	private int coin;
	/**
	 * The getters for d, m and w are named getDValue, getMValue and getWValue rather than
	 * following the field names.
	 */
	private String d;
	private String m;
	private int today_read_time;
	private String w;
	private String year;
	/**
	 * The five config lists are returned as the stored reference, so callers that change the list
	 * change this object's list.
	 */
	private List<DailyNewBConfigBean> daily_newb_config;
	private List<DailyReadConfigBean> daily_read_config;
	private List<InteractConfigBean> interact_config;
	private List<DailyTaskBConfigBean> daily_tasks_config;
	private List<SignConfigBean> sign_config;
	private String watch_video_coin;
	/**
	 * The only top-level field with a setter, so a caller can store a new times value without
	 * rebuilding the object.
	 */
	private String watch_video_times;

	public int getSignTotalCoin() {
		return sign_total_coin;
	}

	public int getCoin() {
		return coin;
	}

	public String getDValue() {
		return d;
	}

	public List<DailyNewBConfigBean> getDailyNewbConfig() {
		return daily_newb_config;
	}

	public List<DailyReadConfigBean> getDailyReadConfig() {
		return daily_read_config;
	}

	public List<InteractConfigBean> getInteractConfig() {
		return interact_config;
	}

	public List<DailyTaskBConfigBean> getDailyTasksConfig() {
		return daily_tasks_config;
	}

	public String getMValue() {
		return m;
	}

	public List<SignConfigBean> getSignConfig() {
		return sign_config;
	}

	public int getTodayReadTime() {
		return today_read_time;
	}

	public String getWValue() {
		return w;
	}

	public String getWatchVideoCoin() {
		return watch_video_coin;
	}

	public String getYear() {
		return year;
	}

	public String getWatchVideoTimes() {
		return watch_video_times;
	}

	public void setWatchVideoTimes(String times) {
		this.watch_video_times = times;
	}

	/**
	 * Holds title, description, coin and status as strings; no numeric conversion is done here.
	 */
	public static class DailyNewBConfigBean {

		private String title;
		private String desc;
		private String coin;
		private String status;

		public String getCoin() {
			return coin;
		}

		public String getDesc() {
			return desc;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}
	}

	public static class DailyReadConfigBean {

		private String key;
		private String coin;
		private String status;

		public String getCoin() {
			return coin;
		}

		public String getKey() {
			return key;
		}

		public String getStatus() {
			return status;
		}
	}

	public static class SignConfigBean {

		private String title;
		private String coin;
		/**
		 * Kept as an int, unlike the coin amount next to it, which stays a string.
		 */
		private int is_type;

		public String getCoin() {
			return coin;
		}

		public int getIsType() {
			return is_type;
		}

		public String getTitle() {
			return title;
		}
	}

	public static class InteractConfigBean {

		private String id;
		private String thumb;
		private String info;
		private String title;
		private String coin;
		/**
		 * This field has a setter but no getter in this class.
		 */
		private String times;
		private String ad_count;

		public String getId() {
			return id;
		}

		public String getInfo() {
			return info;
		}

		public String getAdCount() {
			return ad_count;
		}

		public String getCoin() {
			return coin;
		}

		public String getThumb() {
			return thumb;
		}

		public String getTitle() {
			return title;
		}

		public void setTimes(String times) {
			this.times = times;
		}
	}

	/**
	 * Has the same four string fields and getters as the new-user config entry above.
	 */
	public static class DailyTaskBConfigBean {

		private String title;
		private String desc;
		private String coin;
		private String status;

		public String getCoin() {
			return coin;
		}

		public String getDesc() {
			return desc;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}
	}
}
