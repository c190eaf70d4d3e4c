/*
 * Performs the same sync operations over WebDAV with the Sardine library on OkHttp, sharing the
 * resSync status where 0 means success. No working directory is kept: each call builds a full URL
 * from addr plus an escaped path, so callers pass the folder path to every method. connect only
 * builds the client and sets credentials, so the first request to the server happens in cd, list
 * or a transfer. Most operations do nothing once resSync is nonzero.
 */
package com.obrovex.utils.SyncAll;

import android.net.Uri;

import com.obrovex.downloadservice.IDownloadUpdate;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class ConnectionWebDAV1  extends ConnectionBase {
	Sardine sardine = null;
	/**
	 * Base URL; escaped paths are appended to it with no separator added.
	 */
	String addr = null;
	/**
	 * When true, connect limits OkHttp to HTTP/1.1.
	 */
	boolean useHTTP1 = true;
	
	public ConnectionWebDAV1(String address, boolean http1) {
		super();
		NETWORKType = NETWORK_TYPE.WebDav;
		addr = address;
		useHTTP1 = http1;
	}
	
	/**
	 * Only checks that addr plus the escaped st exists. 2 is used internally for "not found" and
	 * is folded into 1, while an exception gives 1 directly.
	 */
	@Override
	void cd(String st) {
		String escapeDest = escapeFilename(st);
		
		if (resSync == 0) {
			try {
				resSync = sardine.exists(addr + escapeDest) ? 0 : 2;
			} catch (Exception e) {
				e.printStackTrace();
				resSync = 1;
			}
			
			if (resSync == 2) {
				resSync = 1;
			}
		}
	}

	/**
	 * If st does not exist, resSync is reset and each prefix ending before a '/' (searched from
	 * index 1) is checked or created in order. For "a/b/c" that means "a", "a/b" and "a/b/c",
	 * stopping at the first failure.
	 */
	@Override
	public void cdOrCreateFolder(String st) {
		if (resSync == 0) {
			cd(st);
			if (resSync == 0) {
				return;
			}
			resSync = 0;
		}
		
		if (st.indexOf('/', 1) != -1) {
			int fnd = 0;
			
			do {
				fnd = st.indexOf('/', fnd + 1); 
				if ((fnd != -1) && (resSync == 0)) {
					cdOrCreateFolderReal(st.substring(0, fnd));
				} else {
					break;
				}
			} while (true);
			if (resSync == 0) {
				cdOrCreateFolderReal(st);
			}
			return;
		}
		
		cdOrCreateFolderReal(st);
	}
	
	/**
	 * Checks existence, creates the folder once if it is missing, then checks again. The loop
	 * stops early on success or on an exception, and a folder still missing after the second check
	 * ends as resSync 1. Errors from createDirectory are only printed, since the second check
	 * decides the result.
	 */
	public void cdOrCreateFolderReal(String st) {
		String escapeDest = escapeFilename(st);
		if (resSync == 0) {
			int i = 0;
			
			do {
				try {
					resSync = sardine.exists(addr + escapeDest) ? 0 : 2;
				} catch (Exception e) {
					e.printStackTrace();
					resSync = 1;
				}

				if (resSync != 2) {
					break;
				} else
					if (i == 0) {
						try {
							sardine.createDirectory(addr + escapeDest);
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}

				} while(++i < 2);

			if (resSync == 2) {
				resSync = 1;
			}
		}
	}
	
	/**
	 * Builds the client and credentials only, with no request made here, so bad credentials show
	 * up on the first real call.
	 */
	@Override
	public void connect(String user, String pass) {
		try {
			OkHttpClient client = null;
			
			// An OkHttp client restricted to HTTP/1.1 takes the place of the library's default
			// client.
			if (useHTTP1) {
				client = new OkHttpClient.Builder()
				        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
				        .build();
				sardine = new OkHttpSardine(client);
			} else {
				sardine = new OkHttpSardine();
			}
			
			sardine.setCredentials(user, pass);
		} catch (Exception e) {
			e.printStackTrace();
			resSync = 1;
		}
	}

	/**
	 * Deletes path/_name with both parts escaped; an IOException sets resSync to 1.
	 */
	@Override
	public void deleteFile(String path, String _name) {
		 
		String escapePath = escapeFilename(path);
		String escapeName = escapeFilename(_name);
		
		if (resSync == 0) {
			try {
				sardine.delete(addr + escapePath + "/" + escapeName);
			} catch (IOException e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
		 
		return;
	}

	/**
	 * Best-effort delete that neither checks nor changes resSync.
	 */
	@Override
	public void deleteFileSilence(String path, String _name) {
		 
		String escapePath = escapeFilename(path);
		String escapeName = escapeFilename(_name);
		 
		try {
			sardine.delete(addr + escapePath + "/" + escapeName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		return;
	}

	/**
	 * Directories are removed with the same DELETE request as files, which WebDAV applies to a
	 * collection together with its members.
	 */
	@Override
	void deleteDir(String path, String _name) {
		deleteFile(path, _name);
	}

	@Override
	public void disconnect() {
	}

	/**
	 * Lists path and matches the unescaped _name against entry names with a positive content
	 * length. The listed length then becomes the expected size.
	 */
	@Override
	public void downloadFile(File localFile, String path, String _name, String rusName, IDownloadUpdate update) {
		fileExist = false;
		
		long sizeFile = -1;
		
		String escapePath = escapeFilename(path);
		String escapeName = escapeFilename(_name);
		
		if (resSync == 0) {
			try {
				List<DavResource> files = sardine.list(addr + escapePath);
				if (files != null) {
					for (int i = 0; i < files.size(); i++) {
						if (_name.contentEquals(files.get(i).getName()) && (files.get(i).getContentLength() > 0)) {
							log("file exist!");
							sizeFile = files.get(i).getContentLength();
							fileExist = (sizeFile > 0);
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
		
		if (fileExist && (resSync == 0)) {
			try {
				long loadedFile = 0;
				
				InputStream inputStream = sardine.get(addr + escapePath + "/" + escapeName);
		
				if (inputStream != null) {
					byte[] bytesIn = new byte[4096];
					int read = 0;
		
					try (FileOutputStream outputStream = new FileOutputStream(localFile)) {
						
					    // Reads in 4096-byte chunks and reports kB by shifting right 10 bits, so
					    // 3072 of 8192 bytes shows "3/8 kB". The message uses the escaped name.
					    while ((read = inputStream.read(bytesIn)) != -1) {
					        outputStream.write(bytesIn, 0, read);
					        loadedFile += read;
					        reportMessage(String.format(
									"%d/%d kB, %s", 
									Math.min(loadedFile, sizeFile) >> 10, 
									sizeFile >> 10, 
									escapeName), 
									rusName, update);
					    }
					    outputStream.flush();
					} finally {
						inputStream.close();
					}
				}
		
				// A null stream leaves loadedFile at 0 and also fails here, as does any size
				// mismatch.
				if (loadedFile != sizeFile) {
					log(String.format("error size %d > %d", loadedFile, sizeFile), true);
					resSync = 1;
				}
				
				reportMessage(String.format(
								"%d/%d kB, %s", 
								Math.min(loadedFile, sizeFile) >> 10, 
								sizeFile >> 10, 
								escapeName), 
								rusName, update);
			} catch (Exception e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
	}
	
	 
	/**
	 * Escapes only '#' as %23 and '%' as %25, copying every other character, including slashes and
	 * spaces. Each input character is read once, so "50%#1" becomes "50%25%231".
	 */
	protected String escapeFilename(String s) {
		String escaped_path = Uri.encode(s, "@#%");

		StringBuilder escaped_string = new StringBuilder();

		for (int  j = 0; j < s.length(); j++) {
		    switch (s.charAt(j)) {
		        case '#': escaped_string.append("%23"); break;
		        case '%': escaped_string.append("%25"); break;
		        default:  escaped_string.append(s.charAt(j)); break;
		    }
		}
		
		return escaped_string.toString();
	}

	/**
	 * Here the argument is a folder path, not a name to exclude. Returns null when resSync is
	 * nonzero or on an IOException, which also sets resSync to 1.
	 */
	@Override
	ArrayList<OneFileRecord> list(String _path) {
		String escapePath = escapeFilename(_path);
		
		if (resSync != 0) {
			return null;
		}
		 
		try {
			ArrayList<OneFileRecord> result = new ArrayList<OneFileRecord>();
			// Depth 1 returns the folder itself along with its children, so a result of one entry
			// or fewer yields an empty list.
			List<DavResource> files = sardine.list(addr + escapePath, 1, true);
			if (files != null) {
				if (files.size() > 1) {
					for (int i = 0; i < files.size(); i++) {
						DavResource one = files.get(i);
						
						if (one.getName() != null) {
							if (one.isDirectory()) {
								// skip the entry of the listed folder itself
								String folder = addr + escapePath;
								String hrf = one.getHref().toString();
								// The folder's own entry is recognised by its href, raw or
								// URL-decoded, being equal to the folder URL with or without a
								// trailing slash or forming its tail, since the href may hold only
								// the path part. A folder URL ending in /dav/x matches the href
								// /dav/x/ through the second endsWith test.
								if (hrf.contentEquals(folder) || hrf.contentEquals(folder + "/")
										|| folder.endsWith(hrf) || (folder + "/").endsWith(hrf)) {
									continue;
								}
								String decodedHrf = URLDecoder.decode(hrf, "UTF-8");
								if (decodedHrf.contentEquals(folder) || decodedHrf.contentEquals(folder + "/")
										|| folder.endsWith(decodedHrf) || (folder + "/").endsWith(decodedHrf)) {
									continue;
								}
							}
	
							// Zero-length files are kept here. name and path both hold the
							// resource name, and date is the modified time in milliseconds.
							OneFileRecord rec = new OneFileRecord();
							
							rec.isDir = one.isDirectory();
							rec.path = one.getName();
							rec.size = one.getContentLength();
							rec.name = one.getName();
							rec.date = one.getModified().getTime();
							
							result.add(rec);
						}
					}
				}
			}
			
			return result;
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		resSync = 1;
		return null;
	}
	
	/**
	 * With check set, an entry in path whose name and content length match the local file skips
	 * the PUT. A failed check listing is only printed.
	 */
	@Override
	public void uploadFile(File localFile, String path, String _name, boolean check) {
		needUpload = true;

		String escapePath = escapeFilename(path);
		String escapeName = escapeFilename(_name);
		
		if (check && (resSync == 0)) {
			try {
 				List<DavResource> files = sardine.list(addr + escapePath + "/");
 				
				if (files != null) {
					for (int i = 0; i < files.size(); i++) {
						if (_name.contentEquals(files.get(i).getName()) && (files.get(i).getContentLength() == localFile.length())) {
							log("file exist!");
							needUpload = false;
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (needUpload && (resSync == 0)) {
			try {
				sardine.put(
						addr + escapePath + "/" + escapeName, 
						localFile, 
						"*/*", false);
			} catch (IOException e) {
				e.printStackTrace();
				resSync = 1;
			}	
		}
	}
}
