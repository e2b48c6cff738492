/*
 * Groups two nested holders: a privilege with title and content text, and a package type that has
 * no members.
 */
package com.solvafen.novel.bean;

public class VipBean {

	public static class VipPrivilegeBean {

		private String title;
		private String content;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}

	public static class PackageBean {
	}
}
