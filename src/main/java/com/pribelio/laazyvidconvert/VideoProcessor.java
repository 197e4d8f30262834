/*
 * Runs a bundled ffmpeg binary as a child process to trim, crop, split, filter, blur, recolour,
 * scale, join and convert video, one static method per job. Most methods put
 * TrimSettings.startTime and TrimSettings.duration as "-ss"/"-t" before the input, so callers must
 * set those fields before calling. Every method starts ffmpeg with its error stream merged into
 * its output, then logs each line until the stream ends, so a call blocks the calling thread for
 * the whole encode and returns nothing. The static frameRate and frameCount fields pass results
 * along a fixed order: probeFrameRate, then encodeAndCountFrames, then renameFiles. For GIFs,
 * generatePalette must run before applyPalette on the same trim window.
 */
package com.pribelio.laazyvidconvert;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; frameRate and frameCount are shared by every caller and every thread.
 */
public class VideoProcessor {
	
	/**
	 * "-vn" drops video and "-acodec copy" keeps the audio stream bytes unchanged, so the output
	 * container must accept the input's audio codec. "-y" overwrites an existing output. With
	 * startTime 5 and duration 10, the output holds input seconds 5 to 15.
	 */
	public static void extractAudio(String input,String output){
		try{
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-y", "-vn", "-acodec", "copy","-strict", "experimental",output};
			
			
			// ffmpeg writes its progress and errors to stderr. Merging that into the one stream
			// read below drains both, so a full, unread stderr pipe cannot stall the process.
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			// readLine returns null only when ffmpeg closes its output, normally when it exits, so
			// this loop is what makes the method wait for the job.
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				// Only a failure to start the process or to read its output lands here. A failed
				// encode still returns normally, and its errors show only in the logged lines.
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
/**
 * "-c copy" copies every stream without re-encoding, so the cut is fast but the quality is
 * unchanged. Unlike extractAudio, the command has no "-y".
 */
public static void trimClip(String input,String output){
		
		try{
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-c", "copy","-strict", "experimental",output};
			
			
		    Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
//Crop
    public static void cropVideo(String input, float width,float height,float x,float y, String newFileName) {
    

		try{
			 // The floats are joined with Java's default formatting. Width 640, height 360, x 0
			 // and y 60 give "crop=640.0:360.0:0.0:60.0". Cropping forces the video to be
			 // re-encoded, while the audio is copied.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","crop=" + width + ":" + height + ":" + x + ":" + y, "-c:a", "copy", "-preset", "ultrafast", "-strict", "experimental",newFileName};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
    }
	
	//strip audio
	
	public static void stripAudio(String input,String output){
		try{
			 // "-vcodec copy" keeps the video as is and "-an" leaves the audio out of the output.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vcodec", "copy","-an",output};
			
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
	//Split video into sections
	public static void splitIntoSegments(String input, int seconds,String newFileName){
		try{
			 // newFileName needs a numeric pattern such as %03d so the segment muxer can write one file
			 // per piece, each about seconds long.
			 // "-map 0" keeps all streams, and no trim settings apply.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-i",input,"-f","segment","-segment_time",""+seconds,"-c","copy","-map","0",newFileName};
			
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}	
	
	
	//Photo filters
	
	public static void applyFilter(String input,String filter,String newFileName){
		try{
			 // filter is a single argument, so a filter chain with commas or spaces passes
			 // through unchanged.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf",filter,"-strict","experimental",newFileName};
			
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}	
	
	public static void extractFrames(String input, String fps, String output) {
    
     
		// fps can be any ffmpeg rate expression. For example, "1/5" writes one image every five
		// seconds.
		try{
			 // output is usually an image pattern. With fps "1", ffmpeg writes
			 // one image per second of the whole input.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-i",input,"-vf", "fps=" + fps,output};
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
    }
	
	//Video compression
	public static void encodeH264(String input,String newFileName){
		try{
			 // Only the video codec is chosen, so the audio codec is the default for the output
			 // file's extension. No trim settings apply, so the whole input is encoded.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-i",input,"-c:v","libx264","-preset","ultrafast",newFileName};
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
	//GIFs 
	
	public static void generatePalette(String input, String pathToPalette) {
      
       try{
			 // First pass of the two-pass GIF method. It samples the clip at 10 fps, scales it to
			 // 320 pixels wide with "-1" keeping the aspect ratio, and palettegen writes one
			 // palette image. "-y" lets repeated runs replace the palette.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-y","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input, "-vf", "fps=10,scale=320:-1:flags=lanczos,palettegen",pathToPalette};
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
    }

    public static void applyPalette(String input,String palette, String output) {
    
     
		try{
			 // Second pass. The fps and scale here match generatePalette, so the palette fits
			 // these frames. [x] is the scaled clip and [1:v] is the palette from the second
			 // input. The trim options precede only the first "-i", so they do not apply to the
			 // palette.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-i",palette, "-filter_complex", "fps=10,scale=320:-1:flags=lanczos[x];[x][1:v]paletteuse",output};
			
						Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
    }	

	
	//Overlay a video
	public static void overlayVideo(String filePath1,String filePath2, String output) {
          
       
		try{
			 // The second input is drawn over the first. Since the trim options come before the
			 // first "-i" only, they cut just the base video.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",filePath1,"-i",filePath2, "-filter_complex", "'overlay'","-pix_fmt","yuv420p","-c:v","libx264","-preset","ultrafast",output};
			
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				
				e.printStackTrace();}
    }

	
	//Low fps by show effects
	public static void makeLowFpsClipByDuration(String src, String filter, String newFilePath){
		try{
			 // Same as makeLowFpsClip, except the clip length comes from
			 // TrimSettings.effectDuration instead of duration. "-r 12" sets the output to 12
			 // frames per second, and "-an" drops the audio.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss",""+TrimSettings.startTime,"-t",""+TrimSettings.effectDuration,"-i",src,"-r","12","-vf",filter,"-an",newFilePath};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				e.printStackTrace();}
	}
	
	/**
	 * The filter string is passed whole as the "-vf" argument. The output runs at 12 fps with no
	 * audio track.
	 */
	public static void makeLowFpsClip(String src, String filter, String newFilePath){
		try{
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss",""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",src,"-r","12","-vf",filter,"-an",newFilePath};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
	public static void imagesToVideo(String fps,String imagePath,String newFilePath){
		
		try{
			 // "-r" and "-vcodec mjpeg" come before "-i", so they set the rate and decoder for
			 // reading the image sequence. The "-t" after the input caps the output length. With
			 // fps "12" and duration 3, the output has at most 36 frames.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-r",fps,"-vcodec", "mjpeg","-i",imagePath,"-c:a","copy","-preset","ultrafast","-t",""+TrimSettings.duration,newFilePath};
			
				Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.w("Start", "***"+line+"***");
				
			}
			
			
			}catch(IOException e){
				e.printStackTrace();}
	
	}
	//format compress
	public static void scaleVideo(String src, String startTime,String duration, String size, String newFilePath){
			try{
			Log.i("original", "original");
			 // "-r 25" before "-i" reads the input as 25 fps. size is an ffmpeg frame size such as
			 // "640x360". "-strict -2" permits encoders ffmpeg marks as experimental.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss",startTime,"-t",duration,"-r","25","-i",src,"-s",size,"-c:v","h264","-preset","ultrafast","-c:a","copy","-strict","-2",newFilePath};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.v("Start", "***"+line+"***");
				
			}
			Log.v("Start", "***Ending FFMPEG***");
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	//join
public static void concatVideos(ArrayList<String> shortClipsAddresses,String finalOutput) throws Throwable{
     
		// The list file must be fully written and closed before ffmpeg reads it, hence this call
		// comes first. The declared Throwable comes from writeConcatList.
		String fileListPath=writeConcatList(shortClipsAddresses);
		try{
			// The concat demuxer reads each "file '...'" line in order and stream-copies the
			// clips, so all clips need matching codecs and parameters. "-safe 0" lets it take the
			// absolute paths that the list holds.
			String[] complexCommand = { "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-f", "concat","-safe","0","-i", fileListPath, "-c", "copy",finalOutput};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "---Starting FFMPEG---");
			while ((line = br.readLine()) != null) {
			
				Log.v("Start", "***"+line+"***");
				
			}
			Log.v("Start", "---Ending FFMPEG---");
			
			}catch(IOException e){
				Log.v("Stop", "SAmple Catch memory");
				e.printStackTrace();}
    }
	// Writes the ffmpeg concat list file; returns its path, or "/" on failure.
	private static String writeConcatList(ArrayList<String> fileList) throws Throwable {
        // The path is fixed, so every call rewrites the same list file.
        File concatFile = new File(Environment.getExternalStorageDirectory().getPath()+"/VidEditor/temp/sample.txt");
        // Creates VidEditor/temp under external storage if it does not exist yet.
        concatFile.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(concatFile)));
            // List order sets clip order in the output. For example, ["/a.mp4", "/b.mp4"] gives
            // two lines with a.mp4 first.
            for(String file : fileList) {
                // A quote in a path is written as '\'' so the list line stays whole.
                writer.write("file '" + file.replace("'", "'\\''") + "'\n");
                Log.d("Start", "Writing to list file: file '" + file + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the writer is closed before the failure value is returned, so the
            // file handle is released.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return "/";
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Wrote list file to " + concatFile.getAbsolutePath(),"Start");
        return concatFile.getAbsolutePath();
    }
	
/**
 * Set by probeFrameRate and used by encodeAndCountFrames as the output "-r" value, for example
 * 29.97.
 */
public static float frameRate;	
/**
 * Set by encodeAndCountFrames from ffmpeg's final stats line. renameFiles reads it as the number
 * of files to rename.
 */
public static int frameCount;

/**
 * frameCount must already hold the count from encodeAndCountFrames. With frameCount 3,
 * "/f%03d.jpg" and "/r%03d.jpg", f001 becomes r003, f002 becomes r002 and f003 becomes r001, and
 * then the loop stops. Both patterns are appended straight to the storage root, so they need a
 * leading "/".
 */
public static void renameFiles(String oldNamePattern, String newNamePattern) {
 
  // Renames numbered files in reverse order, counting down from frameCount
  int remaining=frameCount;
  boolean done=false;
	for(int i=1; done==false;i++){
	// i counts the old names up from 1, while remaining counts the new names down, which reverses
	// the sequence.
	File oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +String.format(oldNamePattern,i));
		File newFile= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + String.format(newNamePattern,remaining));

             
           oldFile.renameTo(newFile);
		   
           		   remaining-=1;
				   if(remaining==0){
				   done=true;}
	}
  
}

public static void encodeAndCountFrames(String src,String dest){
	try{
			// "-r" after the input resamples the output to the probed rate, so probeFrameRate must
			// run first or frameRate stays 0.
			String[] complexCommand = { "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i", src, "-r",""+frameRate,dest};
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.w("Start", "***"+line+"***");
					// The final progress line holds the total frame count
					if(line.contains("Lsize")){
					// Removing all whitespace turns "frame=  250 fps=..." into "frame=250fps=...",
					// leaving 250 between the two markers.
					line=line.replaceAll("\\s+","");
				frameCount=Integer.parseInt(StringParser.between(line, "frame=", "fps="));
			System.out.println("ttfps==" + frameCount);
					}
			
			}
			
			
			}catch(IOException e){
				e.printStackTrace();}
	
}
/**
 * The whole filter chain is one "-vf" argument, and the video is re-encoded with libx264.
 */
public static void reencodeWithFilter(String input, String filter, String output) {
    
     
		try{
			// "-r 25" after the input makes the output 25 frames per second.
			String[] complexCommand = { "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i", input, "-r","25", "-vf", filter, "-c:v", "libx264", "-preset", "ultrafast" , output };
			Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				e.printStackTrace();
				}
    }
	
	public static void mergeAudioTrack(String selectedVideoPath, String selectedAudioPath,String outputPath){
		
		try{
			 // The first input is trimmed by startTime/duration and the second by
			 // audioStartTime/audioDuration. The maps take only the video's first video stream and
			 // the audio file's first audio stream. The last "-t" caps the output at the video
			 // duration: with duration 10 and audioDuration 30, the result is 10 seconds long.
			 String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",selectedVideoPath,"-ss",""+TrimSettings.audioStartTime,"-t",""+TrimSettings.audioDuration,"-i",selectedAudioPath,"-c:v","copy","-c:a","aac","-strict", "-2","-map", "0:v:0","-map", "1:a:0","-t",""+TrimSettings.duration,outputPath} ;
			
			
		    Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
			InputStream is=process.getInputStream();
			InputStreamReader isr=new InputStreamReader(is);
			BufferedReader br=new BufferedReader(isr);
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
	public static void probeFrameRate(String input){
        try{
        String line;
		// With only "-i" and no output, ffmpeg prints the stream details and exits. Those printed
		// lines are the only data used here.
		String[] complexCommand ={ "/data/data/com.pribelio.laazyvidconvert/ffmpeg", "-i",input} ;

                       Process process = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
                    InputStream is = process.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                     
                    while ((line = br.readLine()) != null) {
                    
                        // Matches stream lines such as "Stream #0:0[0x1](und): Video: ..." with or
                        // without the stream id and the language tag.
                        Pattern regex = Pattern.compile("\\s*Stream #\\d+:\\d+(\\[\\w+\\])?(\\(\\w+\\)\\s*)*:\\s*Video");
                        Matcher regexMatcher = regex.matcher(line);
                        
                        if (regexMatcher.find()) 
                        {
                            // The frame rate is the value just before "fps" in the video stream line
                            System.out.println("MATCH"); 
							System.out.println("sentence ___"+line);
							// Example: "Stream #0:0(und): Video: h264, yuv420p, 1280x720, 29.97
							// fps, 29.97 tbr" loses its spaces. Splitting on "fps" leaves s[0]
							// ending in ",29.97", and the text after the last comma parses to
							// 29.97. With several video streams, the last match wins.
							line=line.replaceAll("\\s+","");
       String[] s=line.split("fps");
              
       String fps= s[0].substring(s[0].lastIndexOf(',')+1);
       
       frameRate=Float.parseFloat(fps);  
                        }
                        else
                        {
                            System.out.println("NO MATCH");
                        }
                    }

        }catch (IOException e){
            e.printStackTrace();
        } 
    }

	//Blur
	public static void blurVideo(String input, float width, float height, float x, float y, String output, int blurMode) {
		// blurMode picks one of four filter setups, and width, height, x and y are used only by
		// mode 2. Mode 0 blurs the whole frame. Mode 2 crops the given rectangle, blurs it and
		// overlays it back at x,y, so only that area is blurred; it copies audio and moves the
		// index to the file start for streaming.
		try{
			String[] complexCommand = null;
			if (blurMode == 0) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","boxblur=15:10","-c:v","libx264","-preset","ultrafast",output};
			} else if (blurMode == 1) {
				// Mode 1 scales a copy to 16/9 of the width, blurs it, centres the original on
				// top, then crops the width back to the original. A 1920x1080 input becomes
				// 1920x1920, with blurred bands above and below. "\\," escapes the commas inside
				// min() so the filter parser does not split there.
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-lavfi","[0:v]scale=16/9*iw:-1,boxblur=luma_radius=min(h\\,w)/40:luma_power=3:chroma_radius=min(cw\\,ch)/40:chroma_power=1[bg];[bg][0:v]overlay=(W-w)/2:(H-h)/2,setsar=1,crop=w=iw*9/16","-c:v","libx264","-preset","ultrafast",output};
			} else if (blurMode == 2) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-filter_complex","[0:v]crop=" + width + ":" + height + ":" + x + ":" + y + ",boxblur=10[fg];[0:v][fg]overlay=" + x + ":" + y + "[v]","-map","[v]","-map","0:a","-c:v","libx264","-c:a","copy","-movflags","+faststart",output};
			} else if (blurMode == 3) {
				// Mode 3 scales the width to ih*16/9 before blurring and crops the height to
				// iw*9/16. A 1080x1920 portrait input becomes about 3413x1920, with the original
				// centred between blurred sides.
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-lavfi","[0:v]scale=ih*16/9:-1,boxblur=luma_radius=min(h\\,w)/20:luma_power=1:chroma_radius=min(cw\\,ch)/20:chroma_power=1[bg];[bg][0:v]overlay=(W-w)/2:(H-h)/2,crop=h=iw*9/16","-c:v","libx264","-preset","ultrafast",output};
			}
			BufferedReader br = complexCommand == null ? null
					: new BufferedReader(new InputStreamReader(new ProcessBuilder(complexCommand).redirectErrorStream(true).start().getInputStream()));
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}

	//Color effects
	public static void applyColorEffect(String input, float width, float height, float x, float y, String output, int effect) {
		try{
			String[] complexCommand = null;
			if (effect == 0) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=0:s=2.5","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 1) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=0:s=0","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 2) {
				// The hue turns a full circle each second and saturation swings between 0 and 2.
				// At t=0.25s, H=π/2 and s=sin(π/2)+1=2.
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=H=2*PI*t: s=sin(2*PI*t)+1","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 3) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","boxblur=20:1:cr=0.5:ar=0.5","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 4) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","lutyuv=y=negval","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 5) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","noise=alls=40:allf=t+u","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 6) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","unsharp=7:7:-2:7:7:-2","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 7) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","unsharp=luma_msize_x=7:luma_msize_y=7:luma_amount=2.5","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 8) {
				// eval=frame re-evaluates the angle per frame, so random(1) makes the vignette
				// flicker slightly.
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","vignette='PI/4+random(1)*PI/50':eval=frame","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 9) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=0:s=-0.4","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 10) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=0.35:s=0.25","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 11) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=-0.75:s=3.0","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 12) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","hue=h=22.5:s=3.9","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 13) {
				// Input levels from 0.039 to 0.96 are stretched to the full range, which raises
				// contrast. The next effect instead lifts the output black point to half, turning
				// dark areas mid-grey.
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","colorlevels=rimin=0.039:gimin=0.039:bimin=0.039:rimax=0.96:gimax=0.96:bimax=0.96","-pix_fmt","yuv420p","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			} else if (effect == 14) {
				complexCommand = new String[]{ "/data/data/com.pribelio.laazyvidconvert/ffmpeg","-ss", ""+TrimSettings.startTime,"-t",""+TrimSettings.duration,"-i",input,"-vf","colorlevels=romin=0.5:gomin=0.5:bomin=0.5","-pix_fmt","yuv420p","-c:v","libx264","-preset","ultrafast","-ar","44100","-c:a","aac","-ab","128k","-strict","-2",output};
			}
			BufferedReader br = complexCommand == null ? null
					: new BufferedReader(new InputStreamReader(new ProcessBuilder(complexCommand).redirectErrorStream(true).start().getInputStream()));
			String line;
			Log.v("Start", "***Starting FFMPEG***");
			while ((line = br.readLine()) != null) {
			
				Log.d("Start", "***"+line+"***");
				
			}
			Log.d("Stop", "After While");
			
			}catch(IOException e){
				Log.v("Stop", "Catch memory");
				e.printStackTrace();}
	}
	
}
