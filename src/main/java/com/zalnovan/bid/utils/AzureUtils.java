package com.zalnovan.bid.utils;

import android.text.TextUtils;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.zalnovan.bid.URL;

import java.io.File;
import java.io.FileInputStream;

/**
 * Blob upload helper. init() must run first; while blobClient is null, upload() does nothing and
 * returns false.
 */
public class AzureUtils {
    private static CloudBlobClient blobClient;

    public static final String storageConnectionString = URL.AZURE_STORAGE;

    /**
     * A parse failure is only printed, which leaves blobClient null, so later uploads are skipped
     * and return false.
     */
    public static void init(){
        try{
            // Retrieve storage account from connection-string
            CloudStorageAccount acc = CloudStorageAccount.parse(storageConnectionString);

            // Create the blob client object
            blobClient = acc.createCloudBlobClient();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The blob name is the path from its first "/" on. For example, "data/a/b.jpg" gives
     * "/a/b.jpg". A path that starts with "/" or has no "/" is not uploaded. Returns whether the
     * file was uploaded.
     */
    public static boolean upload(String filename){
        if(!TextUtils.isEmpty(filename) && blobClient != null){
            try{
                CloudBlobContainer container =
                        blobClient.getContainerReference("mycontainer");

                int index = filename.indexOf("/");
                if(index <= 0){
                    return false;
                }

                String subFilename = filename.substring(index);
                CloudBlockBlob blob = container.getBlockBlobReference(subFilename);

                File source = new File(filename);
                try (FileInputStream in = new FileInputStream(source)) {
                    blob.upload(in, source.length());
                }
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }
}
