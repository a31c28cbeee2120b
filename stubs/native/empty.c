/*
 * Stand-in for the ffmpeg libraries that the video compressor loads before libsfftranscoder
 * (avutil-54, swresample-1, avcodec-56, avformat-56, swscale-3, postproc-53, avfilter-5,
 * avdevice-56): each is this empty library under the loaded name; Debian's ffmpeg does the work.
 */
