package core;

/**
 * 
 * Configuration class.
 *
 */
public class Config {

	public static final String PREFERENCES_NAME = "Nebbiu_Preferences";
	public static final String EMAIL_ADMIN = "admin@app-support.example";
	
	public static class Production  {
		public static final String DOMAIN_NAME = "http://content-host.example/ezpublish/"; 

		/**
		 * DOMAIN_NAME, unless the JVM property nebbiu.domain names another; read at each call.
		 */
		public static String getDomainName() {
			return System.getProperty("nebbiu.domain", DOMAIN_NAME);
		}
	}
	
	public static class Api {
		
		/**
		 * Built from the production domain at each call, so the API path follows it.
		 */
		public static String getRoot() {
			return Production.getDomainName() + "api/";
		}
		public static final String EZP_PROVIDER = "ezp/v1/content";
		public static final String MY_PROVIDER = "ez/v1";
		
		public static final String USERNAME = "";
		public static final String PASSWORD = "";
		
	}
	
	public static class Gcm {
		public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	}
	
	public static class Database {
		public static final String NAME = "nebbiu.db";
		public static final int VERSION = 1;	
	}
}
