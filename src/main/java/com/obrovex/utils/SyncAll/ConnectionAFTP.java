/*
 * Runs sync operations against an FTP server with Apache Commons Net, keeping one FTPClient and a
 * shared resSync status where 0 means success and any other value means failure. Most operations
 * do nothing once resSync is nonzero, so a failed step quietly skips the rest of a session.
 * connect must run first: it opens the connection, logs in, switches to passive binary mode and
 * moves to the root path. Listing, transfers and deletes then act on names in the current working
 * directory set by cd or cdOrCreateFolder.
 */
package com.obrovex.utils.SyncAll;

import com.obrovex.downloadservice.IDownloadUpdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class ConnectionAFTP extends ConnectionBase {
	/**
	 * Created anew by each connect call and null until then.
	 */
	FTPClient ftp = null;
	/**
	 * Supplies host and port, and the rootPath under which cd and folder creation resolve every
	 * directory.
	 */
	SyncScanAddr scanAddr;
	
	
	public ConnectionAFTP(SyncScanAddr sd) {
		NETWORKType = NETWORK_TYPE.FTP;
		scanAddr = sd;
	}
	
	/**
	 * Moves to rootPath, or to rootPath/st when st is not empty. A refused change or any exception
	 * becomes resSync 1.
	 */
	@Override
	public void cd(String st) {
		if (resSync == 0) {
			try {

                if (st.isEmpty()) {
					resSync = ftp.changeWorkingDirectory(scanAddr.rootPath) ? 0 : 1;
				} else {
					resSync = ftp.changeWorkingDirectory(scanAddr.rootPath + "/" + st) ? 0 : 1;
				}

				log("cd root return: " + Integer.toString(ftp.getReplyCode()) + " >" + ftp.printWorkingDirectory());
				 
			} catch (Exception e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
	}

	/**
	 * A plain cd is tried first, and if it fails the status is reset to 0 so that creation can
	 * proceed. Then each prefix ending before a '/' is created in turn, searching from index 1 so
	 * that a leading slash is not a split point. For "a/b/c" the calls go to "a", "a/b" and then
	 * "a/b/c", and they stop as soon as one fails.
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
	 * Makes at most two attempts to change into rootPath/st. After the first refused change it
	 * issues one makeDirectory, whose result is only logged, and the second change decides the
	 * outcome. resSync ends at 0 on success and 1 otherwise.
	 */
	public void cdOrCreateFolderReal(String st) {
		if (resSync == 0) {
			String root = scanAddr.rootPath;
			 
			if (! st.isEmpty()) {
				root += ("/" + st);
			}
	
			int i = 0;
			
			do {
				try {
					if (ftp.changeWorkingDirectory(root)) {
						log("cd return: " + Integer.toString(ftp.getReplyCode()) + " >" + ftp.printWorkingDirectory());
						resSync = 0;
						return;
					}
					
					log("cd return: " + Integer.toString(ftp.getReplyCode()) + " >" + ftp.printWorkingDirectory());
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				resSync = 1;
				
				if (i == 0) {
					try {
						ftp.makeDirectory(root);
						log("md return: " + Integer.toString(ftp.getReplyCode()) + " >" + ftp.printWorkingDirectory());
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			} while(++i < 2);
		}
	}
	
	@Override
	public void connect(String user, String pass) {
		try {
			ftp = new FTPClient();
			// The data timeout is 10000 ms. The encoding settings are made before connect so that
			// they apply to the new control connection.
			ftp.setDataTimeout(10000);
			ftp.setControlEncoding("UTF-8");
			ftp.setCharset(StandardCharsets.UTF_8);
			ftp.setAutodetectUTF8(true);
			ftp.connect(scanAddr.host, scanAddr.port);
			ftp.setKeepAlive(true);
		} catch (Exception e1) {
			e1.printStackTrace();
			resSync = 1;
		}
		
		if (resSync == 0) {
			try {
				// The reply to this command is not checked, so a server that rejects it does not
				// fail the session; only exceptions are printed.
				ftp.sendCommand("OPTS UTF8 ON");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (resSync == 0) {
			try {
				resSync = (ftp.login(user, pass)) ? 0 : 1;
				if (resSync == 1) {
					log("login return: " + Integer.toString(ftp.getReplyCode()), true);
				} else {
					// Passive mode and the binary file type are set only after a successful login,
					// so file bytes are transferred unchanged.
					ftp.enterLocalPassiveMode();
					ftp.setFileType(FTP.BINARY_FILE_TYPE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
		
		if (resSync == 0) {
			try {
				log("charset " + ftp.getCharset().displayName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Ends in the root folder; this does nothing if any earlier step failed.
		cd("");
	}

	/**
	 * Removes the named directory relative to the current working directory; path is not used.
	 */
	@Override
	void deleteDir(String path, String name) {
		if (resSync == 0) {
			try {
				resSync = (ftp.removeDirectory(name)) ? 0 : 1;
			} catch (IOException e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
	}

	/**
	 * Deletes name relative to the current working directory; path is not used.
	 */
	@Override
	public void deleteFile(String path, String name) {
		if (resSync == 0) {
			try {
				resSync = (ftp.deleteFile(name)) ? 0 : 1;
			} catch (IOException e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
		 
		return;
	}

	/**
	 * Best-effort delete that ignores resSync and never changes it.
	 */
	@Override
	public void deleteFileSilence(String path, String name) {
		try {
			ftp.deleteFile(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return;
	}

	/**
	 * Logout and disconnect sit in separate try blocks, so the connection is still closed when
	 * logout throws.
	 */
	@Override
	public void disconnect() {
		try {
			ftp.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return;
	}

	/**
	 * Lists the current directory to find name with a size above 0. A missing or empty remote file
	 * leaves fileExist false, and nothing is fetched.
	 */
	@Override
	public void downloadFile(File localFile, String path, String name, String rusName, IDownloadUpdate update) {
		fileExist = false;
		long sizeFile = -1;
		
		if (resSync == 0) {
			try {
				FTPFile[] files = ftp.listFiles();
				
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						if (name.contentEquals(files[i].getName()) && (files[i].getSize() > 0)) {
							log("file exist!");
							sizeFile = files[i].getSize();
							fileExist = (sizeFile > 0);
							break;
						}
					}
				}

			} catch (IOException e) {
				e 	.printStackTrace();
				resSync = 1;
			}
		}
		
		if (fileExist && (resSync == 0)) {
			try {
				long loadedBytes = 0;
				InputStream inputStream = ftp.retrieveFileStream(name);
				if (inputStream != null) {
					byte[] bytesIn = new byte[4096];
					int read = 0;
		
					try (FileOutputStream outputStream = new FileOutputStream(localFile)) {
					    // Copies in 4096-byte chunks and reports kB by shifting right 10 bits:
					    // after 5000 of 10240 bytes the message reads "4/10 kB, name". Math.min
					    // keeps the shown count from going past the listed size.
					    while ((read = inputStream.read(bytesIn)) != -1) {
					        outputStream.write(bytesIn, 0, read);
					        loadedBytes += read;
					        reportMessage(String.format(
									"%d/%d kB, %s", 
									Math.min(loadedBytes, sizeFile) >> 10, 
									sizeFile >> 10, 
									name), 
									rusName, update);

					    }
					    outputStream.flush();
					} finally {
						inputStream.close();
					}
					// Ends the transfer with the server, so the next command reads its own reply.
					if (!ftp.completePendingCommand()) resSync = 1;
				}
		
				// A stream that could not be opened leaves loadedBytes at 0, which also fails this
				// check, as does a transfer shorter or longer than the listed size.
				if (loadedBytes != sizeFile) {
					log(String.format("error size %d > %d", loadedBytes, sizeFile), true);
					resSync = 1;
				}

				// Reports the final count once more, including when the copy loop never ran.
				reportMessage(String.format(
						"%d/%d kB, %s", 
						Math.min(loadedBytes, sizeFile) >> 10, 
						sizeFile >> 10, 
						name), 
						rusName, update);
					
			} catch (Exception e) {
				e.printStackTrace();
				resSync = 1;
			}
		}
	}	

	/**
	 * Returns null when resSync is already nonzero or when listing throws an IOException, which
	 * also sets resSync to 1. Otherwise it returns a possibly empty list of the current directory.
	 */
	@Override
	ArrayList<OneFileRecord> list(String exclude) {
		if (resSync != 0) {
			return null;
		}
		
		try {
			log("list: " + ftp.printWorkingDirectory());
			
			ArrayList<OneFileRecord> result = new ArrayList<OneFileRecord>();
			FTPFile[] files = ftp.listFiles();
			
			if (files != null) {
				if (files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						FTPFile one = files[i];

						if (one.getName() != null) {
							if (!one.getName().contentEquals(exclude)) {
								// Keeps directories and non-empty files that the parser marked
								// valid, and drops the entry named exclude.
								if ((one.isDirectory() | one.isFile()) && one.isValid() && (!one.isFile() || (one.getSize() >= 1))) {
									OneFileRecord rec = new OneFileRecord();
									
									rec.isDir = one.isDirectory();
									// Both path and name hold the bare entry name, and date is the
									// server timestamp in milliseconds.
									rec.path = one.getName();
									rec.size = one.getSize();
									rec.name = one.getName();
									rec.date = one.getTimestamp().getTimeInMillis();
									
									result.add(rec);
								}
							}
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
	 * With check set, an entry in the current directory with the same name and byte length counts
	 * as uploaded, and needUpload becomes false. A failed check listing is only printed, and the
	 * upload goes ahead.
	 */
	@Override
	public void uploadFile(File localFile, String path, String name, boolean check) {
		needUpload = true;
		
		if (check && (resSync == 0)) {
			try {
				FTPFile[] files = ftp.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						if (name.contentEquals(files[i].getName()) && (files[i].getSize() == localFile.length())) {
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
			InputStream input = null;
			try {
				// A file that cannot be opened leads to resSync 1 below instead of a thrown
				// exception.
				input = new FileInputStream(localFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	
			if (input != null) {
				try {
					// A false result from storeFile or an exception marks failure, and the stream
					// is closed afterwards in either case.
					resSync = (ftp.storeFile(name, input)) ? 0 : 1;
				} catch (Exception e) {
					e.printStackTrace();
					resSync = 1;
				}
				
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				resSync = 1;
			}
		}
	}
}
