// 80 × 50 mm 条码标签（200 dpi），m 为传入的字段表
import com.dalverio.common.CLabelMarker
import com.dalverio.common.CLabelMarker.Align
import java.awt.Font

def marker = new CLabelMarker(80, 50)
marker.setFont("SansSerif", Font.BOLD, 24)
marker.drawString("" + m.NAME, 2, 78, 7, Align.CENTER)
marker.drawLine(2, 10, 78, 10, 0.3)
marker.setFont("SansSerif", Font.PLAIN, 20)
marker.drawString("S: " + m.S, 2, 17)
marker.drawString("T: " + m.T, 2, 25)
marker.drawString("M: " + m.M, 2, 33)
marker.drawImageKeepRatio(m.UID, 54, 12, 24, 24)
marker.drawString("W: " + m.W, 2, 45)
marker.getBufferedImage()
