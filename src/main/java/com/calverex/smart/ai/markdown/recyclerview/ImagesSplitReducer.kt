/*
 * Turns a parsed Markdown tree into a flat, ordered list of render items. Each table and each
 * image becomes its own item, and runs of other blocks are gathered into Document groups between
 * them. Top-level nodes are unlinked one by one and routed by type. A paragraph whose flattened
 * text looks like an unparsed table is rebuilt as text, reparsed table and text; other paragraphs
 * go through splitParagraph. currentTextGroup carries the open group across these steps and is
 * flushed before every standalone item.
 */
package com.calverex.smart.ai.markdown.recyclerview

import io.noties.markwon.MarkwonReducer
import kotlin.text.Regex
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.Code
import org.commonmark.node.Document
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Image
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.Text
import org.commonmark.parser.Parser

class ImagesSplitReducer : MarkwonReducer() {
    // parse the markdown content into AST, 将 Markdown 文本解析为抽象语法树，根节点为Document
    private var parser: Parser? = null

    /**
     * Matches a line that starts and ends with '|', followed by a line with '|' and '-' that ends
     * with '|'. The match may begin at the start of the text or after a newline, and CRLF endings
     * are allowed.
     */
    private val tableRegex = Regex("""(^|\n)(\|.*\|\r?\n\|.*-.*\|)""")

    /**
     * Flattens a subtree in pre-order. Text and Code add their literals and both line-break kinds
     * add '\n'. Any other node adds only its children's text, so link and image destinations are
     * dropped.
     */
    private fun appendNodeText(node: Node, sb: StringBuilder) {
        when (node) {
                is Text -> sb.append(node.literal)
                is SoftLineBreak -> sb.append("\n")
                is HardLineBreak -> sb.append("\n")
                is Code -> sb.append(node.literal)
        }
        var child = node.firstChild
        while (child != null) {
            appendNodeText(child, sb)
            child = child.next
        }
    }

    private fun extractText(paragraph: Paragraph): String {
        val sb = StringBuilder()
        appendNodeText(paragraph, sb)
        return sb.toString()
    }

    /**
     * Moves the paragraph's children into new Paragraphs, cutting at each Image. Example: text,
     * image, text pushes a group with the first text and then the image, and returns a new group
     * holding the last text. The original paragraph is left empty.
     */
    private fun splitParagraph(
        paragraph: Paragraph,
        out: MutableList<Node>,
        textGroup: Document?,
    ): Document? {
        var currentTextGroup = textGroup
        var currentParagraph: Paragraph? = null
        var child = paragraph.firstChild
        while (child != null) {
            // Next must be read before unlink, because unlink clears the node's sibling links and
            // the loop would end early.
            val childNext = child.next
            child.unlink()
            when (child) {
                is Image -> {
                    if (currentParagraph != null) {
                        if (currentTextGroup == null) currentTextGroup = Document()
                        currentTextGroup.appendChild(currentParagraph)
                        currentParagraph = null
                    }
                    currentTextGroup?.let {
                        out.add(it)
                        currentTextGroup = null
                    }
                    // The Image is emitted bare, not wrapped in any Paragraph or Document.
                    out.add(child)
                }
                else -> {
                    if (currentParagraph == null) currentParagraph = Paragraph()
                    currentParagraph.appendChild(child)
                }
            }
            child = childNext
        }
        if (currentParagraph != null) {
            if (currentTextGroup == null) currentTextGroup = Document()
            currentTextGroup.appendChild(currentParagraph)
        }
        // When the paragraph has no children, the incoming group comes back unchanged.
        return currentTextGroup
    }

    private fun appendToGroup(node: Node, textGroup: Document?): Document {
        val group = textGroup ?: Document()
        group.appendChild(node)
        return group
    }

    override fun reduce(root: Node): List<Node> {
        val out = mutableListOf<Node>()
        var currentTextGroup: Document? = null

        var child = root.firstChild
        while (child != null) {
            // Same reason as in splitParagraph: read next before unlink.
            val next = child.next
            child.unlink()
            when (child) {
                is TableBlock -> {
                    if (currentTextGroup != null) {
                        out.add(currentTextGroup)
                        currentTextGroup = null
                    }
                    out.add(child)
                }
                is Paragraph -> {
                    // The table test runs on flattened text, so a paragraph that passes it loses
                    // its inline markup when rebuilt below.
                    val text = extractText(child)

                    val tableMatch = tableRegex.find(text)
                    if (tableMatch != null) {

                        val before = text.substring(0, tableMatch.range.first).trim()
                        // The match may begin with a newline, which trim removes.
                        val afterTable = text.substring(tableMatch.range.first).trim()

                        // 提取表头和表格行
                        val tableLines = afterTable.lines()
                        val tableHeader = mutableListOf<String>()
                        val tableRows = mutableListOf<String>()
                        var inTable = false

                        // Lines go to tableHeader until the first line not starting with '|'. That
                        // line and all later ones go to tableRows. Example: 'Intro\n| a | b
                        // |\n|---|---|\n| 1 | 2 |\nAfter' gives before 'Intro', three table lines
                        // and trailing text 'After'.
                        for (line in tableLines) {
                            val trimmed = line.trim()
                            if (!inTable && trimmed.startsWith("|")) {
                                tableHeader.add(line)
                            } else {
                                inTable = true
                                tableRows.add(line)
                            }
                        }

                        val tableContent = tableHeader.joinToString("\n").trim()
                        val afterTableContent = tableRows.joinToString("\n").trim()

                        if (before.isNotEmpty()) {
                            val p = Paragraph().apply { appendChild(Text(before)) }
                            currentTextGroup = appendToGroup(p, currentTextGroup)
                        }

                        // Flushing here keeps the order: text before the table, then the table.
                        if (currentTextGroup != null) {
                            out.add(currentTextGroup)
                            currentTextGroup = null
                        }

                        if (tableContent.isNotEmpty()) {
                            // The parser is built on first need and reused by later reduce calls.
                            if (parser == null) {
                                parser = Parser.builder()
                                    .extensions(listOf(TablesExtension.create()))
                                    .build()
                            }

                            val tableDoc = parser!!.parse(tableContent)
                            // Only the first top-level node of the reparse is kept and emitted as
                            // it is.
                            tableDoc.firstChild?.let { tableBlock ->
                                tableBlock.unlink()
                                out.add(tableBlock)
                            }
                        }

                        if (afterTableContent.isNotEmpty()) {
                            val p = Paragraph().apply { appendChild(Text(afterTableContent)) }
                            // Text after the table opens a new group, which following nodes keep
                            // joining.
                            currentTextGroup = appendToGroup(p, null)
                        }
                    } else {
                        currentTextGroup = splitParagraph(child, out, currentTextGroup)
                    }
                }
                else -> {
                    // Any other block, such as a heading, list or code block, joins the running
                    // text group.
                    if (currentTextGroup == null) currentTextGroup = Document()
                    currentTextGroup.appendChild(child)
                }
            }
            child = next
        }

        // An empty root yields an empty list.
        if (currentTextGroup != null) {
            out.add(currentTextGroup)
        }
        return out
    }
}
