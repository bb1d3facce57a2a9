/*
 * Runs one HTTP request off the main thread and routes the reply text according to a numeric task
 * type fixed at construction. Type 70 posts a purchase token built from device and purchase
 * fields, saving it first so it can be resent; every other type issues a GET. A progress dialog is
 * shown before the request and dismissed when the reply arrives. The reply then goes to
 * GlobalObjects for parsing and, for some types, to a screen held in GlobalObjects. Type 99 chains
 * a second task of type 97 to fetch a date list covering the past year.
 */
package com.nordavio.master;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/*
 * Get url and parse to string 
 */

public class UrlTask extends AsyncTask<String, Integer, String> {

	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
	 */
	TransProgressD mainPd;
	/**
	 * Selects both the request (70 posts, all others get) and how onPostExecute uses the reply.
	 */
	int taskType;

	public UrlTask(int pt){
		super();
		this.taskType = pt;
	}
	
	
	@Override
	protected String doInBackground(String... strUrl) {
		String urlResult = "";

		if(taskType==70){ //purchase
			
			
			String paramA, paramB;
			if(GlobalObjects.stillReq.equals("")){ //new purchase
				Log.d("deviceId", GlobalObjects.deviceId);
				// The fields are joined with '||', so the input is at least six bytes and its
				// unpadded Base64 is at least eight characters. That keeps substring(0,5) below in
				// range.
				String encStr = GlobalObjects.deviceId + "||" + GlobalObjects.set_regTodate + "||" + GlobalObjects.curBuyIdent + "||" + GlobalObjects.curBuyTStamp;
				byte[] strB = encStr.getBytes();
				int encFlags = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;
				strB = Base64.encode(strB,encFlags);
				String strS = new String(strB);
				
				String strS1 = strS.substring(0,5);
				String strS2 = strS.substring(5);
				String charList = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
				// One random character is inserted after the fifth Base64 character, e.g. ABCDEFGH
				// becomes ABCDE, x, FGH. Here n is 61, so nextInt picks an index from 0 to 60.
				int n = charList.length() - 1;
				Random r = new Random();
				char randomChar = charList.charAt(r.nextInt(n));
				
				strS = strS1.concat(String.valueOf(randomChar)).concat(strS2);
				paramA = strS;
				paramB = GlobalObjects.deviceId;
				
				//saved so the request can be retried
				GlobalObjects.stillReq = paramA;
				// commit writes synchronously, so the token is stored before the POST starts, and
				// the settings screen's check entry finds it if no confirmation arrives.
				SharedPreferences.Editor editor = GlobalObjects.mainPrefs.edit();
				editor.putString("sub_stillreq", GlobalObjects.stillReq);
				editor.commit();

				
			}else{ //retry
				
				// A retry resends the exact saved token rather than building a new one.
				paramA = GlobalObjects.stillReq;
				paramB = GlobalObjects.deviceId;
			}
		
			String isInput = strUrl[0];
			Log.d("isInput buy", isInput + "?a="+paramA+"&uid="+paramB);
			InputStream umf = this.getInputStreamFromUrlPost(isInput,paramA,paramB);
			// getInputStreamFromUrlPost turns any exception into a short marker stream, so the
			// text read here is either the server reply or that marker.
			BufferedReader rd = new BufferedReader(new InputStreamReader(umf),4096);
			StringBuilder sb = new StringBuilder();
			String getLine;
			try{
				// readLine drops line breaks, so a multi-line reply is joined into one string.
				while((getLine=rd.readLine())!=null){
					sb.append(getLine);
				}
				rd.close();
				urlResult = sb.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
		
		}else{
			InputStream umf = this.getInputStreamFromUrl(strUrl[0]);
			
			if(umf!=null){
	
				BufferedReader rd = new BufferedReader(new InputStreamReader(umf),4096);
				StringBuilder sb = new StringBuilder();
				String getLine;
				try{
						while((getLine=rd.readLine())!=null){
							sb.append(getLine);
						}
						rd.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				// If reading fails part way, the text read so far is still returned.
				urlResult = sb.toString();
			}

			
			
		}
		
		return urlResult;
	
	}

	@Override
	protected void onPreExecute() {

		// Uses whatever context GlobalObjects.curCtx holds at the moment the task is executed.
		mainPd = TransProgressD.show(GlobalObjects.curCtx, null, null);
		

		
	}

	@Override
	protected void onProgressUpdate(Integer... toUpdate) {

	}

	protected void onPostExecute(String result) {

		// Dismissed before any parsing, so the dialog closes even if a later step throws.
		this.mainPd.dismiss();

		if(taskType==70){
			// preprocBuy's result decides whether the saved token is cleared. On false the token
			// stays stored, so Check Subscription resends it.
			boolean preProc = GlobalObjects.preprocBuy(result);
			
			if(preProc){	//payment is ok, clear the pending request
				SharedPreferences.Editor editor = GlobalObjects.mainPrefs.edit();
				editor.putString("sub_stillreq", "");
				editor.commit();
				
				
			}else{	//prompt failure
			
				 GlobalObjects.mMainActivity.popUpMsgBoxPFail("An Error has occured while processing the purchase, we will prompt you to send us an email with the necessary details. Please use the 'Check Subscription' option on the Settings page to check your subscription.");

			}
			
		}else{
			// Every non-purchase reply passes through preprocUrls first, so the type branches
			// below run only after it returns.
			GlobalObjects.preprocUrls(result);
		}
		
		if(taskType==99)	//today's date received
		{
			Log.d("gettodaydate", GlobalObjects.set_regTodate);
			String modsDate = "";
			
			try{
				
				// set_regTodate is read as yyyyMMdd: characters 0-3 are the year, 4-5 the month,
				// and 6 onward the day. Calendar months are zero-based, hence the -1 here and the
				// +1 below. Subtracting a year from 29 February gives 28 February. If parsing
				// fails, modsDate stays empty and the list request is still sent with an empty l4.
				int modDate = Integer.parseInt(GlobalObjects.set_regTodate.substring(6));
				int modMonth = Integer.parseInt(GlobalObjects.set_regTodate.substring(4,6));
				int modYear = Integer.parseInt(GlobalObjects.set_regTodate.substring(0,4));
				

				Calendar c = Calendar.getInstance();
				c.set(modYear, modMonth-1, modDate);
				c.add(Calendar.YEAR, -1);
				
				String strYear = String.valueOf(c.get(Calendar.YEAR));
				String strMonth = String.valueOf(c.get(Calendar.MONTH)+1);
				// Month and day are zero-padded to two digits so that modsDate has the same
				// yyyyMMdd shape as set_regTodate.
				if(strMonth.length()<2) strMonth = "0" + strMonth;
				String strDate = String.valueOf(c.get(Calendar.DATE));
				if(strDate.length()<2) strDate = "0" + strDate;
				modsDate = strYear + strMonth + strDate;
				

	
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			/*
			 * Get the draw date list for the past year
			 */
			
			String getList = "l4="+modsDate+"&l1="+GlobalObjects.set_regTodate;
			getList+= "&s=4dmaster&v=2.0.0";				
			
			String urlList = GlobalObjects.appendParams(GlobalObjects.url_jDatelist,getList);
			Log.d("urlList", urlList);
			

			// A new task is created because an AsyncTask instance can be executed only once.
			new UrlTask(97).execute(urlList);


			

		}
		
		else if(taskType==97) //get date list
		{
			GlobalObjects.mHistoryActivity.setInitList(result);
			// initReady is set only after setInitList has returned.
			GlobalObjects.initReady = true;

				
		}
		
		else if(taskType==96) //change cmo
		{
			//do nothing
			
		}

		
		else if(taskType==0) //filter
		{
			// Types 0 to 3 hand the raw reply text to the matching screen held in GlobalObjects;
			// types 4 and 70 have no branch here.
			GlobalObjects.mHistoryActivity.setSearchResults(result);
		}

		else if(taskType==1) //analysis
		{
			GlobalObjects.mAnalysisActivity.setSearchResults(result);
		}

		else if(taskType==2) //most hit
		{
			GlobalObjects.mMostHitActivity.setSearchResults(result);
		}
		
		else if(taskType==3) //overdue
		{
			GlobalObjects.mOverdueActivity.setSearchResults(result);
		}

	}
	
	
	
	/**
	 * Posts a and uid as a URL-encoded form body, using the global connect and read timeouts. Any
	 * exception, including a timeout, yields a stream holding a fixed marker tag, and the caller
	 * reads that marker as the reply text.
	 */
	public static InputStream getInputStreamFromUrlPost(String url, String paramA, String paramB) {
	    InputStream content = null;
	    try {

	    	HttpPost httpPost = new HttpPost(url);

            HttpParams httpparameters = new BasicHttpParams();

            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = GlobalObjects.connectiontimeout;
            HttpConnectionParams.setConnectionTimeout(httpparameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT) 
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = GlobalObjects.sockettimeout;
            HttpConnectionParams.setSoTimeout(httpparameters, timeoutSocket);


            HttpClient httpclient = new DefaultHttpClient(httpparameters);
    	    
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("a", paramA));
            nameValuePairs.add(new BasicNameValuePair("uid", paramB));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	    	
	        HttpResponse response = httpclient.execute(httpPost);
	        content = response.getEntity().getContent();
	    } catch (Exception e) {
	        String guErr = "<getfromurlposterror/>";
	        content = new ByteArrayInputStream(guErr.getBytes());
	        Log.d("getInputStreamFromUrlPost",e.toString());
	    }

	    return content;
	}
	
	
	/**
	 * Works like the POST variant but issues a plain GET with the parameters already in the URL,
	 * and returns a different marker tag on failure.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
	    InputStream content = null;
	    try {
	    	
	    	HttpGet httpGet = new HttpGet(url);

            HttpParams httpparameters = new BasicHttpParams();

            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = GlobalObjects.connectiontimeout;
            HttpConnectionParams.setConnectionTimeout(httpparameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT) 
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = GlobalObjects.sockettimeout;
            HttpConnectionParams.setSoTimeout(httpparameters, timeoutSocket);


            HttpClient httpclient = new DefaultHttpClient(httpparameters);
    	    
	    	
	        HttpResponse response = httpclient.execute(httpGet);
	        content = response.getEntity().getContent();
	    } catch (Exception e) {
	        String guErr = "<getfromurlerror/>";
	        content = new ByteArrayInputStream(guErr.getBytes());
	        Log.d("getInputStreamFromUrl",e.toString());
	    }

	    return content;
	}

}
