/*
 * Builds File paths for vehicle content under the app's files directory and parses names and URIs.
 * Vehicle directories hang off filesDir, and helpers such as cosy, xml, html and panorama derive
 * sub-paths from a vehicle directory the caller passes in. The open helpers return streams that
 * the caller must close. The name helpers split on the last '/', on '#' for the fragment and on
 * '.' to get stems.
 */
package app.brand

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object VehicleFiles {
  @JvmStatic
  fun getFileStem(target: String): String {
    var filename = target
    val slashCharPos = target.lastIndexOf('/')
    if (target.contains("/")) {
      filename = target.substring(slashCharPos + 1, target.length)
    }

    if (filename.contains("#")) {
      val hashCharPos = filename.lastIndexOf('#')

      filename = filename.substring(0, hashCharPos)
    }
    val allChunks =
      filename.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    return allChunks[0]
  }

  @JvmStatic
  fun getNameWithoutFragment(file: File): String {
    val filename = file.name
    val allChunks =
      filename.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    return allChunks[0]
  }

  // Every character must belong to the code alphabet.
  private fun isValidVinChars(vinStr: String): Boolean {
    var success = true

    for (vinChar in vinStr.toCharArray()) {
      if (!CodeAlphabet.codeAlphabet().contains(vinChar.toString())) {
        success = false
        break
      }
    }
    return success
  }

  @JvmStatic
  fun isIwlFile(file: File): Boolean {
    val filename = file.name
    // Matches names that end in "iwl" or contain "iwl_" anywhere, such as "x.iwl" and
    // "iwl_data.xml".
    return filename.endsWith("iwl") || filename.contains("iwl_")
  }

  /**
   * True when vins.xml exists and the files dir holds a VIN-named directory
   * (17 code-alphabet chars) other than [demoVin].
   */
  fun hasOtherVinDirectory(context: Context, demoVin: String): Boolean {
    val filesDirPath = context.filesDir
    val vinsXmlFile = File(filesDirPath, "vins.xml")
    if (!vinsXmlFile.exists()) return false
    // listFiles returns null when filesDir cannot be listed, and in that case the method returns
    // false.
    val vinFiles = filesDirPath.listFiles()?.toCollection(mutableListOf()) ?: return false
    var foundOther = false

    vinFiles.forEach { f ->
      if (f.isDirectory()) {
        val name = f.name

        // The loop does not stop at the first match, but the result is the same because foundOther
        // is only ever set to true.
        if (isValidVinChars(name) && (name.length == 17) && (name != demoVin)) {
          foundOther = true
        }
      }
    }
    return foundOther
  }

  @JvmStatic
  fun toFileUri(absolutePath: String): String {
    return "file:///$absolutePath"
  }

  @JvmStatic
  fun stripFragment(uri: String): String {
    var s = uri
    if (s.contains("#")) {
      val fragmentBegin = s.indexOf("#")
      val fragmentEndQ = s.indexOf("?")
      // The fragment runs from the first '#' to the first '?', or to the end when there is no '?'
      // or it comes before '#'. For example, "a.html#x?y=1" gives "a.html?y=1". replace removes
      // every occurrence of that text.
      val fragmentEnd = if (fragmentBegin > fragmentEndQ) s.length else fragmentEndQ
      val substring = uri.substring(fragmentBegin, fragmentEnd)

      s = s.replace(substring, "")
    }
    return s
  }

  @JvmStatic
  fun getFileBaseName(file: File): String {
    // Takes the text before the first '.', so "archive.tar.gz" gives "archive".
    val filename = file.name
    val allChunks =
      filename.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    return allChunks[0]
  }

  @JvmStatic
  fun getVehicleDir(context: Context, vin: String): File {
    val rootDir = context.filesDir

    // For example, vin "123" gives filesDir/DG2A-123.
    return File(rootDir, "DG2A-$vin")
  }

  fun getCosyDir(vehicleDir: File?): File {
    return File(vehicleDir, "cosy")
  }

  fun getXmlDir(vehicleDir: File?): File {
    // java.io.File drops the trailing separator when it normalises the path, so the result names
    // the xml directory itself.
    return File(vehicleDir, "xml${File.separatorChar}")
  }

  fun getVinsXmlFile(context: Context): File {
    return File(context.filesDir, "vins.xml")
  }

  @JvmStatic
  fun getFragment(target: String): String {
    // Returns '#' followed by the text between the first and second '#'; for example, "p.html#a#b"
    // gives "#a". "p.html#" gives "" because the empty last chunk is dropped.
    val chunks = target.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    var fragment = ""
    val n = chunks.size.toLong()
    if (n < 2)
      fragment = ""
    else fragment = "#${chunks[1]}"

    return fragment
  }

  @JvmStatic
  fun isValidImage(file: File): Boolean {
    val fileUrl = file.toString()
    val extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
    val imageSize = file.length()
    // A file passes only if it exists as a regular file of at least 100 bytes with an extension of
    // exactly jpg or png. length() is 0 for a missing file, so such a file already fails the size
    // test.
    val isImage =
      ((imageSize >= 100)
          && file.exists()
          && file.isFile()
          && (extension == "jpg" || extension == "png"))
    return isImage
  }

  fun getGraphicsZip(vehicleFilesDir: File?): File {
    return File(vehicleFilesDir, "graphics.zip")
  }

  fun getContentZip(vehicleDir: File?): File {
    return File(vehicleDir, "content.zip")
  }

  @JvmStatic
  fun getHtmlDir(vehicleDir: File?): File {
    return File(vehicleDir, "html")
  }

  fun getFilesDirFile(context: Context, vin: String): File {
    return File(context.filesDir, vin)
  }

  fun getHtmlFile(htmlDir: File?, baseName: String): File {
    return File(htmlDir, baseName + ".html")
  }

  @Throws(IOException::class)
  fun openAsset(context: Context, fileName: String): InputStream {
    return context.assets.open(fileName)
  }

  @Throws(FileNotFoundException::class)
  fun openWwwConfig(vehicleFilesDir: File?): InputStream {
    val wwwConfigFile = File(vehicleFilesDir, "wwwconfig.xml")
    return FileInputStream(wwwConfigFile)
  }

  @Throws(FileNotFoundException::class)
  fun openCtxMap(vehicleFilesDir: File?): InputStream {
    val xmlDir: File = getXmlDir(vehicleFilesDir)
    // ctxmap.mml is read from the xml subdirectory of the given directory.
    val ctxMapFile = File(xmlDir, "ctxmap.mml")
    return FileInputStream(ctxMapFile)
  }

  @JvmStatic
  fun getCosy360Dir(cosyDir: File?): File {
    return File(cosyDir, "cosy360")
  }

  @JvmStatic
  fun getVehicleJpgFile(vehicleDir: File?): File {
    // Both vehicle images are stored in the cosy subdirectory.
    return File(getCosyDir(vehicleDir), "vehicle.jpg")
  }

  @JvmStatic
  fun getVehicle2021File(vehicleDir: File?): File {
    return File(getCosyDir(vehicleDir), "vehicle2021.png")
  }

  fun getAngleImageFile(c3dDir: File?, angle: String): File {
    var fileName = angle
    // Pads the angle with leading zeros to three characters, so "5" becomes "005.jpg"; longer
    // values are kept unchanged.
    while (fileName.length < 3) {
      fileName = "0$fileName"
    }
    return File(getCosy360Dir(c3dDir), "$fileName.jpg")
  }

  @JvmStatic
  fun getPanoramaDir(vehicleDir: File?): File {
    return File(vehicleDir, "panorama")
  }

  fun getPanoramaJpg(vehicleDir: File?): File {
    return File(getPanoramaDir(vehicleDir), "panorama.jpg")
  }

  fun getVideosDir(vehicleDir: File?): File {
    return File(vehicleDir, "videos")
  }

  fun getPdfsDir(vehicleFilesDir: File?): File {
    return File(vehicleFilesDir, "pdfs")
  }

  fun deleteRecursively(directory: File) {
    // Deletes depth-first so each directory is empty before its own delete. The given directory is
    // kept, and failed deletes are ignored.
    val children = directory.listFiles() ?: return

    for (child in children) {
      if (child.isDirectory) deleteRecursively(child)
      child.delete()
    }
  }

  fun deleteFile(filePath: String?): Boolean {
    var fileIsDeleted = false
    if (filePath == null) return false
    val theFile = File(filePath)
    // Returns false for a null or missing path, and also when delete fails.
    if (theFile.exists()) fileIsDeleted = theFile.delete()
    return fileIsDeleted
  }

  @Throws(FileNotFoundException::class)
  fun openFile(vehicleFilesDir: File?, fileName: String?): InputStream {
    // A null fileName passes a null File, which makes the FileInputStream constructor throw
    // NullPointerException instead of FileNotFoundException.
    val theFile = if (fileName != null) File(vehicleFilesDir, fileName) else null
    return FileInputStream(theFile)
  }
}
